/*
 * Saves one suspended executeSecuredRequest on GetAccessPointsUseCase and calls back into it on
 * resume, passing itself as the continuation.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.calnolix.cornerstone.domain.GetAccessPointsUseCase", f = "GetAccessPointsUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class AccessPointsSecuredRequest extends ContinuationImpl {
	public GetAccessPointsUseCase L$0;
	public FlowCollector L$1;
	public int label;
	public Object result;
	public final GetAccessPointsUseCase this$0;

	// The completion continuation goes to ContinuationImpl, which resumes it once this call
	// finally produces its result.
	public AccessPointsSecuredRequest(GetAccessPointsUseCase areaLocksUseCase, Continuation<? super AccessPointsSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = areaLocksUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		// Setting the sign bit tells the re-entered method that this is a resume, with result
		// holding the resumed value.
		this.label |= Integer.MIN_VALUE;
		return GetAccessPointsUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
	}
}

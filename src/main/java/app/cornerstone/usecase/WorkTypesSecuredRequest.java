/*
 * Saves the state of a paused executeSecuredRequest on GetWorkTypesUseCase and re-enters that
 * method with itself as the continuation.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.calnolix.cornerstone.domain.GetWorkTypesUseCase", f = "GetWorkTypesUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class WorkTypesSecuredRequest extends ContinuationImpl {
	// This class never writes these slots; as fields, they outlast each call of invokeSuspend.
	public GetWorkTypesUseCase L$0;
	public FlowCollector L$1;
	public int label;
	public Object result;
	public final GetWorkTypesUseCase this$0;

	public WorkTypesSecuredRequest(GetWorkTypesUseCase gatesUseCase, Continuation<? super WorkTypesSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = gatesUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		this.label |= Integer.MIN_VALUE;
		// Four arguments are null, so this object alone supplies the resumed call's data.
		return GetWorkTypesUseCase.executeSecuredRequest(this.this$0, null, null, null, null, this);
	}
}

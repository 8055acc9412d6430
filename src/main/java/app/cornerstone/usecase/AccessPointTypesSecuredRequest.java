/*
 * Holds the state of one suspended executeSecuredRequest call on GetAccessPointTypesUseCase and
 * re-enters that method whenever the call resumes.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.calnolix.cornerstone.domain.GetAccessPointTypesUseCase", f = "GetAccessPointTypesUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class AccessPointTypesSecuredRequest extends ContinuationImpl {
	// These are public slots that this class never writes; whatever is stored in them outlives
	// each invokeSuspend.
	public GetAccessPointTypesUseCase L$0;
	public FlowCollector L$1;
	public int label;
	public Object result;
	public final GetAccessPointTypesUseCase this$0;

	public AccessPointTypesSecuredRequest(GetAccessPointTypesUseCase lsaLocksUseCase, Continuation<? super AccessPointTypesSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = lsaLocksUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		// The sign bit of label marks this entry as a resume, not a fresh call.
		this.label |= Integer.MIN_VALUE;
		// Every other argument is null, so this object alone carries the call's state.
		return GetAccessPointTypesUseCase.executeSecuredRequest(this.this$0, null, null, null, null, this);
	}
}

/*
 * Saves a suspended executeSecuredRequest on CloseNowUseCase so the call can continue where it
 * paused.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.calnolix.cornerstone.domain.CloseNowUseCase", f = "CloseNowUseCase.kt", l = {49, 51, 54}, m = "executeSecuredRequest")
public final class CloseNowSecuredRequest extends ContinuationImpl {
	public CloseNowUseCase L$0;
	public FlowCollector L$1;
	public int label;
	public Object result;
	public final CloseNowUseCase this$0;

	// $completion is the caller's continuation, which ContinuationImpl resumes when this call
	// completes.
	public CloseNowSecuredRequest(CloseNowUseCase closeLsaUseCase, Continuation<? super CloseNowSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = closeLsaUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		this.label |= Integer.MIN_VALUE;
		// The resumed value is stored and label gets its sign bit before re-entry so the method
		// sees a resume; all other arguments are null.
		return CloseNowUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
	}
}

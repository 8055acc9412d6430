/*
 * Keeps the paused state of executeSecuredRequest on GetNowsUseCase and calls back into that
 * method when the call resumes.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.calnolix.cornerstone.domain.GetNowsUseCase", f = "GetNowsUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class NowsSecuredRequest extends ContinuationImpl {
	public GetNowsUseCase L$0;
	public FlowCollector L$1;
	public int label;
	public Object result;
	public final GetNowsUseCase this$0;

	// The caller's continuation, which ContinuationImpl resumes after this call completes.
	public NowsSecuredRequest(GetNowsUseCase myLsasUseCase, Continuation<? super NowsSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = myLsasUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		this.label |= Integer.MIN_VALUE;
		// Only this object carries data into the re-entry; the five other arguments are null.
		return GetNowsUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
	}
}

/*
 * Keeps FindSiteUseCase.executeSecuredRequest resumable, and invokeSuspend feeds this object back
 * into that static method after each suspension.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.FindSiteUseCase", f = "FindSiteUseCase.kt", l = {52, 57, 59, 63}, m = "executeSecuredRequest")
public final class FindSiteUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // The use case and the FlowCollector are saved so they remain available when execution picks
    // up again.
    public FindSiteUseCase L$0;
    public FlowCollector L$1;
    public int label;
    public Object result;
    public final FindSiteUseCase this$0;
    public FindSiteUseCaseContinuation(FindSiteUseCase findsiteusecase, kotlin.coroutines.Continuation<? super FindSiteUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = findsiteusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Each request argument is null, so the resumed call reads what it needs from this object.
        return FindSiteUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
    }
}

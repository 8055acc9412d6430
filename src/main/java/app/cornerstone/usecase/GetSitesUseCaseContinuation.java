/*
 * Holds the paused state of GetSitesUseCase.executeSecuredRequest, and invokeSuspend re-enters
 * that static method with this object when the coroutine resumes.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.GetSitesUseCase", f = "GetSitesUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class GetSitesUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // The use case and the FlowCollector are saved so they stay available after a suspension.
    public GetSitesUseCase L$0;
    public FlowCollector L$1;
    public int label;
    public Object result;
    public final GetSitesUseCase this$0;
    public GetSitesUseCaseContinuation(GetSitesUseCase getsitesusecase, kotlin.coroutines.Continuation<? super GetSitesUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = getsitesusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // All five arguments are null, so the resumed call depends on the fields kept here.
        return GetSitesUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
    }
}

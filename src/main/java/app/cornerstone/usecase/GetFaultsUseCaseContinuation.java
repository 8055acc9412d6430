/*
 * Holds the paused state of GetFaultsUseCase.executeSecuredRequest, and invokeSuspend re-enters
 * that static method with this object on each resume.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.GetFaultsUseCase", f = "GetFaultsUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class GetFaultsUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // The use case and the FlowCollector are kept here so both survive a suspension.
    public GetFaultsUseCase L$0;
    public FlowCollector L$1;
    public int label;
    public Object result;
    public final GetFaultsUseCase this$0;
    public GetFaultsUseCaseContinuation(GetFaultsUseCase getfaultsusecase, kotlin.coroutines.Continuation<? super GetFaultsUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = getfaultsusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // All four request arguments are null, so the resumed call reads its state from this
        // object.
        return GetFaultsUseCase.executeSecuredRequest(this.this$0, null, null, null, null, this);
    }
}

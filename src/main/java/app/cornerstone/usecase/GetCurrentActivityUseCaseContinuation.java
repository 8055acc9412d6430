/*
 * Tracks the suspended state of GetCurrentActivityUseCase.executeSecuredRequest, and invokeSuspend
 * returns control to that static method with this object when resumed.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.GetCurrentActivityUseCase", f = "GetCurrentActivityUseCase.kt", l = {52, 56, 60, 62}, m = "executeSecuredRequest")
public final class GetCurrentActivityUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GetCurrentActivityUseCase L$0;
    public FlowCollector L$1;
    // Marks the step to resume. Setting the sign bit turns a stored 3 into -2147483645 without
    // touching the low bits.
    public int label;
    public Object result;
    public final GetCurrentActivityUseCase this$0;
    public GetCurrentActivityUseCaseContinuation(GetCurrentActivityUseCase getcurrentactivityusecase, kotlin.coroutines.Continuation<? super GetCurrentActivityUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = getcurrentactivityusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Four null arguments precede this continuation, so the resumed call takes its inputs from
        // the saved fields.
        return GetCurrentActivityUseCase.executeSecuredRequest(this.this$0, null, null, null, null, this);
    }
}

/*
 * Stores where CancelNowUseCase.executeSecuredRequest stopped so it can continue later, and
 * invokeSuspend hands this object back to that static method.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.CancelNowUseCase", f = "CancelNowUseCase.kt", l = {49, 51, 54}, m = "executeSecuredRequest")
public final class CancelNowUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CancelNowUseCase L$0;
    public FlowCollector L$1;
    // Marks the step to continue from. After invokeSuspend ORs in the sign bit, a stored 1 becomes
    // -2147483647 and the low bits still hold the step.
    public int label;
    public Object result;
    public final CancelNowUseCase this$0;
    public CancelNowUseCaseContinuation(CancelNowUseCase cancelnowusecase, kotlin.coroutines.Continuation<? super CancelNowUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = cancelnowusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // All five arguments are passed as null, so the resumed call depends on L$0, L$1, label
        // and result.
        return CancelNowUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
    }
}

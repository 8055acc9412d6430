/*
 * Stores how far ReplaceLockUseCase.executeSecuredRequest got before suspending, and invokeSuspend
 * re-enters that static method with this object to continue.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.ReplaceLockUseCase", f = "ReplaceLockUseCase.kt", l = {49, 51, 54}, m = "executeSecuredRequest")
public final class ReplaceLockUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // The use case and the FlowCollector are kept here so both remain available across a
    // suspension.
    public ReplaceLockUseCase L$0;
    public FlowCollector L$1;
    public int label;
    public Object result;
    public final ReplaceLockUseCase this$0;
    public ReplaceLockUseCaseContinuation(ReplaceLockUseCase replacelockusecase, kotlin.coroutines.Continuation<? super ReplaceLockUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = replacelockusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // All five request arguments are null, so the resumed call reads its state from this
        // object's fields.
        return ReplaceLockUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
    }
}

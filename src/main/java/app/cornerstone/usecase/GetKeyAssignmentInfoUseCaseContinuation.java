/*
 * Keeps GetKeyAssignmentInfoUseCase.executeSecuredRequest able to pause and continue, and
 * invokeSuspend calls that static method again with this object after each suspension.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.GetKeyAssignmentInfoUseCase", f = "GetKeyAssignmentInfoUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class GetKeyAssignmentInfoUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GetKeyAssignmentInfoUseCase L$0;
    public FlowCollector L$1;
    // Marks the resume step. invokeSuspend sets its sign bit, so a stored 1 becomes -2147483647
    // and the step stays in the low bits.
    public int label;
    public Object result;
    public final GetKeyAssignmentInfoUseCase this$0;
    public GetKeyAssignmentInfoUseCaseContinuation(GetKeyAssignmentInfoUseCase getkeyassignmentinfousecase, kotlin.coroutines.Continuation<? super GetKeyAssignmentInfoUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = getkeyassignmentinfousecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Five null arguments are passed, so the resumed call must rely on the state saved in this
        // object.
        return GetKeyAssignmentInfoUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
    }
}

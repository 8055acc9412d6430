/*
 * Holds the paused state of FindCylinderByKeyUseCase.executeSecuredRequest, and invokeSuspend uses
 * it to call that static method again when the coroutine resumes.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.FindCylinderByKeyUseCase", f = "FindCylinderByKeyUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class FindCylinderByKeyUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public FindCylinderByKeyUseCase L$0;
    public FlowCollector L$1;
    public int label;
    // The value delivered on resumption is stored before re-entry so executeSecuredRequest can
    // read it at the saved step.
    public Object result;
    public final FindCylinderByKeyUseCase this$0;
    public FindCylinderByKeyUseCaseContinuation(FindCylinderByKeyUseCase findcylinderbykeyusecase, kotlin.coroutines.Continuation<? super FindCylinderByKeyUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = findcylinderbykeyusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // All five request arguments are null, so the resumed call relies on the fields kept in
        // this object rather than on its parameters.
        return FindCylinderByKeyUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
    }
}

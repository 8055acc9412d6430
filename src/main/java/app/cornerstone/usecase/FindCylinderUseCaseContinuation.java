/*
 * Records how far FindCylinderUseCase.executeSecuredRequest got before suspending, and
 * invokeSuspend passes this object back into that static method to carry on.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.FindCylinderUseCase", f = "FindCylinderUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class FindCylinderUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public FindCylinderUseCase L$0;
    public FlowCollector L$1;
    // Marks the resume step. With the sign bit set, a stored 2 reads as -2147483646 while its low
    // bits are unchanged.
    public int label;
    public Object result;
    public final FindCylinderUseCase this$0;
    public FindCylinderUseCaseContinuation(FindCylinderUseCase findcylinderusecase, kotlin.coroutines.Continuation<? super FindCylinderUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = findcylinderusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Five null arguments go in, so the resumed call works only from this object's saved
        // state.
        return FindCylinderUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
    }
}

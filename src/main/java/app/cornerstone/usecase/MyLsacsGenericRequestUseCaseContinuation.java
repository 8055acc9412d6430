/*
 * Records where MyLsacsGenericRequestUseCase.executeSecuredRequest suspended, and invokeSuspend
 * calls that static method again with this object to carry on.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.MyLsacsGenericRequestUseCase", f = "MyLsacsGenericRequestUseCase.kt", l = {49, 52, 55}, m = "executeSecuredRequest")
public final class MyLsacsGenericRequestUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MyLsacsGenericRequestUseCase L$0;
    public FlowCollector L$1;
    public int label;
    // The value delivered on resumption is stored first so executeSecuredRequest can read it once
    // it returns to the saved step.
    public Object result;
    public final MyLsacsGenericRequestUseCase this$0;
    public MyLsacsGenericRequestUseCaseContinuation(MyLsacsGenericRequestUseCase mylsacsgenericrequestusecase, kotlin.coroutines.Continuation<? super MyLsacsGenericRequestUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = mylsacsgenericrequestusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // The four request arguments are all null, so the resumed call takes what it needs from
        // L$0, L$1, label and result.
        return MyLsacsGenericRequestUseCase.executeSecuredRequest(this.this$0, null, null, null, null, this);
    }
}

/*
 * Holds the paused state of MyLsacsGenericUpdateRequestUseCase.executeSecuredRequest, and
 * invokeSuspend hands this object back to that static method each time the coroutine resumes.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.MyLsacsGenericUpdateRequestUseCase", f = "MyLsacsGenericUpdateRequestUseCase.kt", l = {49, 52, 55}, m = "executeSecuredRequest")
public final class MyLsacsGenericUpdateRequestUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MyLsacsGenericUpdateRequestUseCase L$0;
    public FlowCollector L$1;
    // Marks the resume step. Once the sign bit is set, a stored 2 reads as -2147483646 and the low
    // bits still carry the step.
    public int label;
    public Object result;
    public final MyLsacsGenericUpdateRequestUseCase this$0;
    public MyLsacsGenericUpdateRequestUseCaseContinuation(MyLsacsGenericUpdateRequestUseCase mylsacsgenericupdaterequestusecase, kotlin.coroutines.Continuation<? super MyLsacsGenericUpdateRequestUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = mylsacsgenericupdaterequestusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Four null arguments are passed before this continuation, so the resumed call relies on
        // the state kept in this object.
        return MyLsacsGenericUpdateRequestUseCase.executeSecuredRequest(this.this$0, null, null, null, null, this);
    }
}

/*
 * Holds the suspended state of GetAccessTypesUseCase.executeSecuredRequest, and invokeSuspend
 * re-enters that static method with this object on resume.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.GetAccessTypesUseCase", f = "GetAccessTypesUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class GetAccessTypesUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GetAccessTypesUseCase L$0;
    public FlowCollector L$1;
    public int label;
    public Object result;
    public final GetAccessTypesUseCase this$0;
    // The caller's continuation is passed up as the completion, so the caller is resumed once the
    // request is done.
    public GetAccessTypesUseCaseContinuation(GetAccessTypesUseCase getaccesstypesusecase, kotlin.coroutines.Continuation<? super GetAccessTypesUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = getaccesstypesusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Four arguments are passed as null before this continuation, so the resumed call relies
        // on the fields saved here.
        return GetAccessTypesUseCase.executeSecuredRequest(this.this$0, null, null, null, null, this);
    }
}

/*
 * Keeps the suspended state of GetUserDetailsUseCase.executeSecuredRequest, and invokeSuspend
 * passes this object back into that static method to continue.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.GetUserDetailsUseCase", f = "GetUserDetailsUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class GetUserDetailsUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GetUserDetailsUseCase L$0;
    public FlowCollector L$1;
    public int label;
    public Object result;
    public final GetUserDetailsUseCase this$0;
    // The caller's continuation becomes the completion and is resumed after executeSecuredRequest
    // finishes.
    public GetUserDetailsUseCaseContinuation(GetUserDetailsUseCase getuserdetailsusecase, kotlin.coroutines.Continuation<? super GetUserDetailsUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = getuserdetailsusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Four request arguments are passed as null before this continuation, so the resumed call
        // reads its state from this object.
        return GetUserDetailsUseCase.executeSecuredRequest(this.this$0, null, null, null, null, this);
    }
}

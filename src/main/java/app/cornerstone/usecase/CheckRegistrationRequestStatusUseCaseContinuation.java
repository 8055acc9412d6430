/*
 * Carries the suspended state of CheckRegistrationRequestStatusUseCase.executeSecuredRequest, and
 * each resume goes through invokeSuspend, which calls that static method again with this object.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.CheckRegistrationRequestStatusUseCase", f = "CheckRegistrationRequestStatusUseCase.kt", l = {52, 56, 58, 61}, m = "executeSecuredRequest")
public final class CheckRegistrationRequestStatusUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // The use case and the FlowCollector are saved here so both survive each suspension.
    public CheckRegistrationRequestStatusUseCase L$0;
    public FlowCollector L$1;
    public int label;
    public Object result;
    public final CheckRegistrationRequestStatusUseCase this$0;
    // The given continuation becomes the completion, which is resumed once executeSecuredRequest
    // finishes.
    public CheckRegistrationRequestStatusUseCaseContinuation(CheckRegistrationRequestStatusUseCase checkregistrationrequeststatususecase, kotlin.coroutines.Continuation<? super CheckRegistrationRequestStatusUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = checkregistrationrequeststatususecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // This method takes three arguments before the continuation, and all of them are null
        // here, so the resumed call reads its state from this object.
        return CheckRegistrationRequestStatusUseCase.executeSecuredRequest(this.this$0, null, null, null, this);
    }
}

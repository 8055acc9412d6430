/*
 * Stores the suspended state of GetSiteOccupiedDatesUseCase.executeSecuredRequest, and
 * invokeSuspend hands this object back to that static method whenever the coroutine resumes.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.GetSiteOccupiedDatesUseCase", f = "GetSiteOccupiedDatesUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class GetSiteOccupiedDatesUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GetSiteOccupiedDatesUseCase L$0;
    public FlowCollector L$1;
    public int label;
    // The value delivered on resume is saved before re-entry so executeSecuredRequest can pick it
    // up at the stored step.
    public Object result;
    public final GetSiteOccupiedDatesUseCase this$0;
    public GetSiteOccupiedDatesUseCaseContinuation(GetSiteOccupiedDatesUseCase getsiteoccupieddatesusecase, kotlin.coroutines.Continuation<? super GetSiteOccupiedDatesUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = getsiteoccupieddatesusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Every one of the five request arguments is null here, so the resumed call works from
        // this object's fields.
        return GetSiteOccupiedDatesUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
    }
}

/*
 * Saves where GetCompaniesUseCase.executeSecuredRequest paused, and invokeSuspend calls that
 * static method again with this object to continue.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.GetCompaniesUseCase", f = "GetCompaniesUseCase.kt", l = {49, 52, 55}, m = "executeSecuredRequest")
public final class GetCompaniesUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GetCompaniesUseCase L$0;
    public FlowCollector L$1;
    public int label;
    public Object result;
    // The use case that owns the call, given as the first argument each time execution re-enters.
    public final GetCompaniesUseCase this$0;
    public GetCompaniesUseCaseContinuation(GetCompaniesUseCase getcompaniesusecase, kotlin.coroutines.Continuation<? super GetCompaniesUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = getcompaniesusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // The four request arguments are null here, so the resumed call depends on L$0, L$1, label
        // and result.
        return GetCompaniesUseCase.executeSecuredRequest(this.this$0, null, null, null, null, this);
    }
}

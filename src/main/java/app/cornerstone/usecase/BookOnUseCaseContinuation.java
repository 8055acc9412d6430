/*
 * Keeps the paused state of BookOnUseCase.executeSecuredRequest between suspensions, and
 * invokeSuspend re-enters that static method with this object whenever the coroutine resumes.
 */
package app.cornerstone.usecase;

import kotlinx.coroutines.flow.FlowCollector;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.domain.BookOnUseCase", f = "BookOnUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class BookOnUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // The use case and the FlowCollector that receives results are held here so they stay alive
    // across a suspension.
    public BookOnUseCase L$0;
    public FlowCollector L$1;
    public int label;
    public Object result;
    public final BookOnUseCase this$0;
    public BookOnUseCaseContinuation(BookOnUseCase bookonusecase, kotlin.coroutines.Continuation<? super BookOnUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = bookonusecase;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Every request argument is passed as null, so the resumed call has to take its state from
        // this object's fields.
        return BookOnUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
    }
}

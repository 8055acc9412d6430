/*
 * Adds a coroutine context and a cached intercepted continuation to BaseContinuation. When done,
 * it releases that cached continuation back to the context's interceptor.
 */
package app.coroutines;

import kotlin.jvm.internal.Intrinsics;
import app.coroutines.context.Continuation;
import app.coroutines.context.ContinuationInterceptor;
import app.coroutines.context.CoroutineContext;


public abstract class ContinuationBase extends BaseContinuation {
    public final CoroutineContext context;
    public transient Continuation<Object> intercepted;

    public ContinuationBase(Continuation<Object> completion) {
        // Inherits the completion's context; with a null completion the context is null and
        // getContext will later throw.
        this(completion, completion != null ? completion.getContext() : null);
    }

    public ContinuationBase(
            Continuation<Object> completion,
            CoroutineContext context) {
        super(completion);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this.context;
        Intrinsics.checkNotNull(context);
        return context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> intercepted = this.intercepted;
        // Only a wrapper distinct from this continuation is handed back. The interceptor element
        // must be present in the context, or checkNotNull throws.
        if (intercepted != null && intercepted != this) {
            CoroutineContext coroutineContext = this.getContext();
            int key = ContinuationInterceptor.m;
            CoroutineContext.Element element = coroutineContext.get(ContinuationInterceptor.a_2.Q);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(intercepted);
        }

        // Replaces the reference with the shared completed marker whether or not anything was
        // released.
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}

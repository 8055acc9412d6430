/*
 * Context element stored under InterceptorKey that wraps and releases continuations;
 * FoldPlusFunction looks it up by that key to place it first when contexts are combined.
 */
package app.coroutines.context;

public interface ContinuationInterceptor extends CoroutineContext.Element {
    int MARKER = initMarker();

    final class InterceptorKey implements CoroutineContext.Key<ContinuationInterceptor> {
        public static final ContinuationInterceptor.InterceptorKey INSTANCE = new ContinuationInterceptor.InterceptorKey();
    }

    void releaseInterceptedContinuation(Continuation<?> continuation);

    // 拦截
    jf.d_2 interceptContinuation(qe.c_2 continuation);

    static int initMarker() {
        return 0;
    }
}

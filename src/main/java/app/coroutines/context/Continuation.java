/*
 * Callback that carries a context and receives a coroutine's result through resumeWith.
 */
package app.coroutines.context;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}

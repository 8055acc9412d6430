/*
 * Context with no elements, shared as the single INSTANCE: get returns null, minusKey and fold
 * return their input unchanged, and plus returns the context it is given. AbstractElement and
 * FoldPlusFunction detect emptiness by comparing against INSTANCE by reference, so no second
 * instance should be created.
 */
package app.coroutines.context;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

import kotlin.jvm.functions.Function2;


public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE;

    @Override
    public final <E extends Element> E get(Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final CoroutineContext minusKey(Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adding anything to the empty context yields the argument itself.
        return context;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    static {
        EmptyCoroutineContext instance = new EmptyCoroutineContext();
        INSTANCE = instance;
    }
}

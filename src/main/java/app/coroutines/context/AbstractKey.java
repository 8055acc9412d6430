/*
 * Key for an element subtype that holds a function narrowing an element to E, along with the root
 * key of its base-key chain.
 */
package app.coroutines.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;


public abstract class AbstractKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final Function1<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.Key<?> topmostKey;

    public AbstractKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        // Nested AbstractKeys collapse to the first base that is not an AbstractKey.
        topmostKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topmostKey : baseKey;
    }
}

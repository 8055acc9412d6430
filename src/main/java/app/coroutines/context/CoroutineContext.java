/*
 * Keyed set of elements: get looks one up by key, minusKey removes one, plus merges in another
 * context, and fold threads an accumulator through the elements. An Element is a context that
 * holds only itself, and ElementHelpers supplies its get and minusKey.
 */
package app.coroutines.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;


public interface CoroutineContext {
    interface Element extends CoroutineContext {
        final class ElementHelpers {
            public static <E extends Element> E get(Element element, Key<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Keys are compared with equals; a mismatch yields null rather than an error.
                return !Intrinsics.areEqual(element.getKey(), key) ? null : (E) element;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }
        }

        Key<?> getKey();

        @Override
        <E extends Element> E get(Key<E> key);
    }

    interface Key<E extends Element> {
    }

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    CoroutineContext plus(CoroutineContext context);

    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);
}

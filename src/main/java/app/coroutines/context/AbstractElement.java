/*
 * Context element that acts as its own one-entry context: get and minusKey match only its own key,
 * and fold applies the operation to it exactly once.
 */
package app.coroutines.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;


public abstract class AbstractElement implements CoroutineContext.Element {
    public final Key<?> key;

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Folds the argument's elements onto this one, so an argument element with the same key
        // replaces this element.
        return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(
                this, FoldPlusFunction.INSTANCE);
    }

    public AbstractElement(Key<?> key) {
        this.key = key;
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return ElementHelpers.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return ElementHelpers.minusKey(this, key);
    }

    @Override
    public final Key<?> getKey() {
        return key;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }
}

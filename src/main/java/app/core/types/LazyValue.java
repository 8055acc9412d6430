/*
 * Holds a value computed once, on the first getValue, from the initializer, using the
 * Uninitialized sentinel to mark the empty state and the object itself as the lock.
 */
package app.core.types;

import app.keychain.Uninitialized;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;


public final class LazyValue<T> implements Serializable {
    public a_2<? extends T> initializer;
    public volatile Object value;
    public final Object lock;

    public LazyValue(a_2 initializer) {
        this.initializer = initializer;
        this.value = Uninitialized.VALUE;
        this.lock = this;
    }

    public final T getValue() {
        Object current = this.value;
        // Because value is volatile, once it is set later calls return it without taking the lock.
        if (current != Uninitialized.VALUE) {
            return (T) current;
        } else {
            Object result;
            synchronized (this.lock) {
                result = value;
                // Re-checked under the lock so threads that waited see the first result and the
                // initializer runs once; if it throws, value stays unset and the initializer is
                // kept, so the next call tries again.
                if (result == Uninitialized.VALUE) {
                    a_2<? extends T> initializer2 = initializer;
                    j_2.c(initializer2);
                    result = initializer2.o();
                    value = result;
                    // Dropping the initializer after use releases whatever it refers to.
                    initializer = null;
                }
            }

            return (T) result;
        }
    }

    @Override
    public final String toString() {
        // toString never forces the computation.
        return this.value != Uninitialized.VALUE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}

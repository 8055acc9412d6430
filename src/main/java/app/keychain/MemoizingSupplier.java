package app.keychain;

import java.io.Serializable;
import java.util.function.Supplier;

/**
 * Serializable memoizing supplier: get calls the delegate once under double-checked locking and
 * caches the result. It keeps its delegate afterward.
 */
public final class MemoizingSupplier implements Serializable, Supplier {
    public final Supplier delegate;
    /**
     * Transient, so a deserialized copy starts uninitialized and calls the delegate again on its
     * first get.
     */
    public transient Object value;
    public transient volatile boolean initialized;

    @Override
    public final String toString() {
        Object obj;

        if (this.initialized) {
            obj = new StringBuilder("<supplier that returned ").append(this.value).append(">").toString();
        } else {
            obj = this.delegate;
        }

        return new StringBuilder("Suppliers.memoize(").append(obj).append(")").toString();
    }

    public MemoizingSupplier(Supplier delegate) {
        this.delegate = delegate;
    }


    @Override
    public final Object get() {

        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    // If the delegate throws, initialized stays false and the next get tries
                    // again.
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

}

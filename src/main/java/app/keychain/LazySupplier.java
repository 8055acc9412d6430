/*
 * Memoizing supplier that calls its delegate at most once, using double-checked locking on the
 * volatile initialized flag. It then drops the delegate so it can be garbage collected.
 */
package app.keychain;

import java.util.function.Supplier;

public final class LazySupplier implements Supplier {
    public Object value;
    public volatile Supplier delegate;
    public volatile boolean initialized;

    @Override
    public final String toString() {
        // A null delegate means the value has been computed, so the stored value is printed
        // instead.
        Object object = this.delegate;

        return new StringBuilder("Suppliers.memoize(")
                .append(object == null
                        ? new StringBuilder("<supplier that returned ").append(this.value).append(">").toString()
                        : object)
                .append(")").toString();
    }

    public LazySupplier(Supplier delegate) {
        this.delegate = delegate;
    }


    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Supplier supplier = this.delegate;
                    // getClass acts as a null check on the delegate before it is called.
                    supplier.getClass();
                    final Object obj = supplier.get();
                    // value is written before the volatile flag is set, so a thread that sees
                    // initialized as true also sees value.
                    this.value = obj;
                    this.initialized = true;
                    this.delegate = null;
                    return obj;
                }
            }
        }
        return this.value;
    }
}

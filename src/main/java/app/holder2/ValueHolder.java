/*
 * Mutable holder whose public string is handed out through the ValueProvider interface.
 */
package app.holder2;

import app.control.ValueProvider;

public final class ValueHolder implements ValueProvider {
    public String value;

    public ValueHolder(String value, Boolean flag) {
        this.value = value;
        // The flag is unboxed but not stored, so it must be non-null or the constructor throws
        // NullPointerException.
        flag.booleanValue();
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}

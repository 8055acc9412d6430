/*
 * Immutable index kept within 0..65535, ordered by value, with shared ZERO and ONE instances.
 */
package protocol;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

public final class Index extends ReflectiveValue implements Comparable {
    public static final Index ZERO = new Index(0);
    public static final Index ONE;
    public final int value;

    static {
        // Both discarded instances exist only to run the range check at class load.
        new Index(65535);
        ONE = new Index(1);
        new Index(65535);
    }

    public Index(int value) {
        super(5);
        Preconditions.checkRange(value, 0, 65535);
        this.value = value;
    }

    @Override
    public int compareTo(Object o) {
        // An argument that is not an Index fails the cast, while null returns 1. For example,
        // ONE.compareTo(null) is 1 and ONE.compareTo(ZERO) is also 1.
        Index other = (Index) o;
        if (other == null) {
            return 1;
        }
        else {
            return this.value == other.value ? 0 : this.value <= other.value ? -1 : 1;
        }
    }
}

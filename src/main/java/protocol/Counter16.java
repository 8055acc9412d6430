/*
 * Immutable integer kept within 0..65535, ordered by value, with shared MIN and MAX instances for
 * the two ends of the range.
 */
package protocol;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

public final class Counter16 extends ReflectiveValue implements Comparable {
    public static final Counter16 MIN;
    public static final Counter16 MAX;
    public final int value;

    static {
        // This instance is built and discarded, so it only runs the range check while the class
        // loads.
        new Counter16(65535);
        MIN = new Counter16(0);
        MAX = new Counter16(65535);
    }

    public Counter16(int value) {
        super(5);
        Preconditions.checkRange(value, 0, 65535);
        this.value = value;
    }

    @Override
    public int compareTo(Object o) {
        Counter16 other = (Counter16) o;
        if (other == null) {
            return 1;
        }
        else {
            // Equal values give 0, otherwise -1 or 1; for example, 5 against 9 gives -1. A null
            // argument gives 1.
            return this.value == other.value ? 0 : this.value <= other.value ? -1 : 1;
        }
    }
}

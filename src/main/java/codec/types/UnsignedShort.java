/*
 * Wraps an int that the constructor range-checks against 0 and Character.MAX_VALUE (65535), and
 * orders instances by that int; BASE_16, BASE_17 and MAX_VALUE are shared instances.
 */
package codec.types;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

public final class UnsignedShort extends ReflectiveValue implements Comparable <Object> {

    public static final UnsignedShort BASE_16 = new UnsignedShort(16);
    public static final UnsignedShort BASE_17 = new UnsignedShort(17);
    public static final UnsignedShort MAX_VALUE = new UnsignedShort(0x7fff);

    public final int value;

    static {
        new UnsignedShort(0);
    }

    public UnsignedShort(final int value) {
        super(5);
        Preconditions.checkRange(value, 0,  Character.MAX_VALUE);
        this.value = value;
    }

    @Override
    public int compareTo(final Object o) {
        // status starts at 1, so a null argument sorts before this one. Any other argument is
        // cast, and a non-UnsignedShort throws ClassCastException. Example: 3 against 7 gives -1,
        // and 7 against 3 keeps 1.
        int status = 1;
        if (o != null) {
            final UnsignedShort other = (UnsignedShort) o;
            final int otherValue = other.value;
            if (this.value == otherValue) {
                status = 0;
            } else if (this.value <= otherValue) {
                status = -1;
            }
        }
        return status;
    }
}

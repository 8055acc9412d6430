/*
 * A byte-array value base class. The constructor rejects a null array and records its length.
 * Equality and hashing compare array contents, and only between objects of exactly the same class.
 * toString wraps the subclass's own encoding with the class name and length.
 */
package app.bytes2;

import app.helpers.Preconditions;

import java.util.Arrays;

public abstract class AbstractBytes implements ByteSource {
    /**
     * Holds the array passed to the constructor, not a copy, so later changes the caller makes to
     * that array show through here.
     */
    public final byte[] bytes;
    public static final byte[] EMPTY = new byte[0];

    /**
     * Equals bytes.length as it was at construction.
     */
    public final int size;


    public AbstractBytes(byte[] bytes) {
        Preconditions.checkNotNull(bytes);
        this.bytes = bytes;

        this.size = bytes.length;
    }

    /**
     * Converts the value to a printable string.
     */
    public abstract String toEncodedString();

    /**
     * Returns a fresh copy, so callers can change the result without touching this object's array.
     */
    public final byte[] toByteArray() {
        byte[] copy = new byte[this.bytes.length];
        System.arraycopy(this.bytes, 0, copy, 0, copy.length);
        return copy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!this.getClass().equals(obj.getClass())) { // sub-class and super-class don't match
            return false;
        }
        AbstractBytes avo = (AbstractBytes) obj;
        // Compares contents, so two instances of the same class with equal arrays are equal; this
        // matches hashCode below.
        return Arrays.equals(this.bytes, avo.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        String encodedString = this.toEncodedString();
        // For a HexBytes holding 2 bytes this gives "HexBytes[l=2,arr=" followed by its encoding
        // and "]".
        return this.getClass().getSimpleName() + "[l=" + this.bytes.length + ",arr=" + encodedString + "]";
    }

}

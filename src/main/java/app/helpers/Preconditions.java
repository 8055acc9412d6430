package app.helpers;

/**
 * Argument checks shared by the SDK and app code. Each check throws on a bad value and
 * otherwise returns it unchanged.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("negative value: " + value);
        }
        return value;
    }

    public static int checkNotNegative(int value) {
        return checkNonNegative(value);
    }

    public static int checkPositive(int value) {
        if (value <= 0) {
            throw new IllegalArgumentException("value must be positive: " + value);
        }
        return value;
    }

    public static int checkRange(int value, int min, int max) {
        if (value < min || value > max) {
            throw new IllegalArgumentException("value " + value + " not in [" + min + ", " + max + "]");
        }
        return value;
    }

    /** A value that fits in 16 bits, signed or unsigned. */
    public static int checkShortRange(int value) {
        return checkRange(value, Short.MIN_VALUE, 0xFFFF);
    }

    /** A value that fits in 8 bits, signed or unsigned. */
    public static int checkByteRange(int value) {
        return checkRange(value, Byte.MIN_VALUE, 0xFF);
    }

    /** A 16- or 32-bit Bluetooth short UUID value. */
    public static int checkShortValue(int value) {
        return checkNonNegative(value);
    }

    public static int checkSize(int size) {
        return checkPositive(size);
    }

    public static int checkBlockSize(int blockSize) {
        return checkPositive(blockSize);
    }

    public static int checkTimeout(int timeout) {
        return checkNonNegative(timeout);
    }

    public static int checkId(int id) {
        return checkNonNegative(id);
    }

    public static int checkCount(int count) {
        return checkNonNegative(count);
    }

    public static byte[] checkLength(int length, byte[] array) {
        checkNotNull(array);
        if (array.length != length) {
            throw new IllegalArgumentException("invalid length: " + array.length + ", expected " + length);
        }
        return array;
    }

    public static <T> T[] checkNoNullElements(T[] array) {
        checkNotNull(array);
        for (T element : array) {
            checkNotNull(element);
        }
        return array;
    }

    public static String checkNotEmpty(String value) {
        if (checkNotNull(value).isEmpty()) {
            throw new IllegalArgumentException("empty string");
        }
        return value;
    }

    public static String checkString(String value) {
        return checkNotNull(value);
    }

    public static String checkAlgorithm(String algorithm) {
        return checkNotEmpty(algorithm);
    }

    /** The transformation of the AES cipher in the given mode, without padding. */
    public static String toTransformation(String mode) {
        return "AES/" + checkNotEmpty(mode) + "/NoPadding";
    }
}

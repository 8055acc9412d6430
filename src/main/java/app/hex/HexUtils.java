/*
 * Converts between hex text and bytes. hexToBytes parses a string of exactly two digits per byte
 * through hexDigitValue. formatBytesLimit, formatUint8 and formatUint16 render values as
 * upper-case 0x-prefixed text via toHexChars, which writes a fixed number of nibbles from a lookup
 * table.
 */
package app.hex;

import app.helpers.Preconditions;
import app.util2.ValidationUtils;

import java.util.Arrays;
import java.util.regex.Pattern;

public final class HexUtils {
    public static final Pattern _REGEXP_HEX_DIGITS = Pattern.compile("0x");
    public static final Pattern _REGEXP_NON_HEX_PATTERN = Pattern.compile("[^0-9a-fA-F]");
    public static final char[] _HEX_LUT_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    public static byte[] hexToBytes(String hexString, int byteArrayLengthExpected) {
        Preconditions.checkNotNull(hexString);

        final int hexLength = hexString.length();
        // The length must be exactly twice the byte count, so "1aF" for one byte is rejected as
        // too long and "1a" for two bytes as too short.
        final int expectedHexLength = byteArrayLengthExpected * 2;
        if (hexLength < expectedHexLength) {
            throw new IllegalArgumentException(ValidationUtils.joinPair("the argument 'hexString' is too short - exp: ", expectedHexLength, ", got: ", hexLength));
        }
        if (hexLength > expectedHexLength) {
            throw new IllegalArgumentException(ValidationUtils.joinPair("the argument 'hexString' is too long - exp: ", expectedHexLength, ", got: ", hexLength));
        }

        final byte[] result = new byte[byteArrayLengthExpected];
        for (int index = 0; index < byteArrayLengthExpected; index++) {
            final int stringIndex = index * 2;
            try {
                // Each byte comes from a high-then-low digit pair; "1aFF" with 2 gives 0x1A and
                // 0xFF, that is 26 and -1 as signed bytes.
                int valueHiNibble = hexString.charAt(stringIndex);
                int valueLoNibble = hexString.charAt(stringIndex + 1);
                valueHiNibble = hexDigitValue((char) valueHiNibble) & 0xF;
                valueLoNibble = hexDigitValue((char) valueLoNibble) & 0xF;
                final int value = (valueHiNibble << 4) | valueLoNibble;
                result[index] = (byte) value;
            } catch (Exception e) {
                // Any bad digit surfaces as IllegalArgumentException, with the original exception
                // kept as its cause.
                throw new IllegalArgumentException("the argument 'hexString' is not valid", e);
            }
        }
        return result;
    }

    public static byte hexDigitValue(char c) {
        // Character.digit returns -1 for characters that are not digits in radix 16, and that
        // value is turned into an exception here.
        int result = Character.digit(c, 16);

        if (result < 0 || result > 15) {
            throw new IllegalArgumentException("unexpected character: " + c);
        }

        return (byte) result;
    }

    public static String formatBytes(byte[] byteArray) {
        //noinspection ConstantConditions
        return formatBytesLimit(byteArray, byteArray != null ? byteArray.length : 0);
    }

    public static String formatBytesLimit(byte[] byteArray, int limit) {
        final int lengthSafe = byteArray != null ? byteArray.length : 0;
        // Reserves six characters per byte (the 0x prefix, two digits and a ", " separator) plus
        // the two brackets.
        final StringBuilder sb = new StringBuilder(6 * lengthSafe + ("[").length() + ("]").length());
        sb.append("[");

        if (byteArray == null) {
            sb.append("null");
        } else {
            // A null array prints as [null]; otherwise the first limit bytes are shown, so {10,
            // -1} with limit 2 gives [0x0A, 0xFF].
            for (int index = 0; index < limit; index++) {
                char[] hexChars = toHexChars(1, byteArray[index] & 0xFF);

                sb.append("0x");
                sb.append(hexChars);

                if (index < limit - 1) {
                    sb.append(", ");
                }
            }
        }

        sb.append("]");

        return sb.toString();
    }

    public static String formatUint16(int uint16) {
        // Out-of-range values return a marker text instead of throwing.
        if (uint16 < 0 || uint16 > 65_535) {
            return "[invalid uint16]";
        }
        char[] hexChars = toHexChars(2, uint16);
        return "0x" + new String(hexChars);
    }

    public static String formatUint8(int uint8) {
        if (uint8 < 0 || uint8 > 255) {
            return "[invalid uint8]";
        }
        char[] hexChars = toHexChars(1, uint8);
        return "0x" + new String(hexChars);
    }

    public static char[] toHexChars(int byteCount, long data) {
        Preconditions.checkPositive(byteCount);

        // Uses two characters per byte, so formatUint16 always gets four digits, e.g. 0x01A3 for
        // 419.
        final char[] chars = new char[byteCount * 2];
        Arrays.fill(chars, '0');

        // fill from the last character backwards, one nibble at a time
        for (int bitIndex = chars.length - 1; bitIndex >= 0; bitIndex -= 1) {
            // Only the low nibble indexes the table, so only its first sixteen entries are
            // reached; bits beyond byteCount*4 are dropped.
            final int lutValue = (int) (data & 0xFL);
            data >>= 4;
            chars[bitIndex] = _HEX_LUT_CHARS[lutValue];
        }
        return chars;
    }
}

/*
 * Six-byte Bluetooth device address kept as a private copy of its bytes. parse removes text
 * matched by two HexUtils patterns and decodes what is left into six bytes, toString prints
 * colon-separated hex pairs, and compareTo defers to the byte comparison.
 */
package app.bluetooth2;

import app.bytes2.HexBytes;
import app.core.ReflectiveValue;
import app.helpers.Preconditions;
import app.hex.HexUtils;

public final class BluetoothAddress extends ReflectiveValue implements Comparable {
    public final HexBytes bytes;

    public BluetoothAddress(byte[] value) {
        super(5);
        if (value.length != 6) throw new IllegalArgumentException("invalid size: " + value.length);
        // Cloning means later writes to the caller's array cannot change the address.
        bytes = value.length == 0 ? HexBytes.EMPTY2 : new HexBytes(value.clone());
    }

    public static BluetoothAddress parse(String desc) {
        Preconditions.checkString(desc);
        desc = HexUtils._REGEXP_HEX_DIGITS.matcher(desc).replaceAll("");
        return new BluetoothAddress(HexUtils.hexToBytes(HexUtils._REGEXP_NON_HEX_PATTERN.matcher(desc).replaceAll(""), 6));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.size; i++) {
            if (i > 0) sb.append(":");
            // Masking with 255 turns a negative byte such as -1 into 255 before formatting.
            sb.append(new String(HexUtils.toHexChars(1, bytes.bytes[i] & 255)));
        }
        return sb.toString();
    }

    @Override
    public int compareTo(Object that0) {
        BluetoothAddress that = (BluetoothAddress) that0;
        return (that == null) ? 1 : bytes.compareTo(that.bytes);
    }
}

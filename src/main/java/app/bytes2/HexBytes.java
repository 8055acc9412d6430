/*
 * Byte value shown as hex. Its factory methods map empty input to one shared empty instance. Its
 * ordering sorts first by length and then by unsigned byte values.
 */
package app.bytes2;

import app.hex.HexUtils;


public final class HexBytes extends AbstractBytes implements Comparable<HexBytes> {
    public static final HexBytes EMPTY2 = new HexBytes(EMPTY);

    /**
     * Asks HexUtils for hex.length() / 2 bytes, so "0aff" asks for 2. An empty string returns
     * EMPTY2 without calling HexUtils.
     */
    public static HexBytes decodeHex(String hex) {
        if (hex.length() == 0) {
            return EMPTY2;
        }
        return new HexBytes(HexUtils.hexToBytes(hex, hex.length() / 2));
    }

    @Override
    public final String toEncodedString() {
        return HexUtils.formatBytes(this.bytes);
    }

    /**
     * Treats null and zero-length input alike, returning EMPTY2, so null never reaches the
     * constructor's null check.
     */
    public static HexBytes wrap(byte[] data) {
        if (data == null || data.length == 0) {
            return EMPTY2;
        }
        return new HexBytes(data);
    }

    public HexBytes(byte[] data) {
        super(data);
    }

    @Override
    public final int compareTo(HexBytes other) {
        int v;
        if (other == null) {
            return 1;
        }
        // Length decides first, whatever the contents: a 3-byte value is greater than any 2-byte
        // value.
        if (this.bytes.length > other.bytes.length) {
            return 1;
        }
        if (other.bytes.length > this.bytes.length) {
            return -1;
        }
        for (int i = 0; i < this.size; ++i) {
            // Masking with 0xFF reads bytes as unsigned, so 0x80 counts as 128 and sorts above
            // 0x7F, not as -128 below it.
            v = this.bytes[i] & 0xFF;
            int v1 = other.bytes[i] & 0xFF;
            // The nested tests return -1 when this byte is smaller and 1 when it is larger; only
            // equal bytes reach continue.
            if (v <= v1) {
                if (v1 <= v) {
                    continue;
                }
                return -1;
            }
            return 1;
        }
        // Same length with all bytes equal gives 0, which agrees with equals for two HexBytes.
        return 0;
    }

}

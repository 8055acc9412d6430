package parser;

import app.bytes2.HexBytes;

/**
 * What a key advertises: service data under KEY (a 16-bit UUID on the Bluetooth base, in
 * UUID.toString() form) whose value is FIRST_VALUE for a key in normal mode and SECOND_VALUE for a
 * key in its bootloader. The values are this project's own; the key stand-in advertises the same.
 */
public final class ScanParser {
    public static final String KEY = "0000ff09-0000-1000-8000-00805f9b34fb";
    public static final HexBytes FIRST_VALUE = HexBytes.wrap(new byte[] {0x4b, 0x01});
    public static final HexBytes SECOND_VALUE = HexBytes.wrap(new byte[] {0x4b, 0x02});
}

package crc;

import common.Variant;

/**
 * CRC-8 of the session header: polynomial 0x07, initial value 0, no reflection, no final XOR.
 * The checksum is one byte. Parameters chosen here; the key stand-in uses the same.
 */
public final class Crc8 extends Variant {
    public static final int POLYNOMIAL = 0x07;

    public Crc8() {
        super(1);
    }

    @Override
    public byte[] checksum(byte[][] parts) {
        int crc = 0;
        for (byte[] part : parts) {
            for (byte b : part) {
                crc ^= b & 0xff;
                for (int bit = 0; bit < 8; bit++) {
                    crc = (crc & 0x80) != 0 ? ((crc << 1) ^ POLYNOMIAL) & 0xff : (crc << 1) & 0xff;
                }
            }
        }
        return new byte[] {(byte) crc};
    }
}

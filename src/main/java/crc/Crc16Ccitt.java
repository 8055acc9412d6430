package crc;

import common.Variant;

/**
 * CRC-16/CCITT of the session payload: polynomial 0x1021, initial value 0xFFFF, no reflection, no
 * final XOR. The checksum is two bytes, big-endian. Parameters chosen here; the key stand-in uses
 * the same.
 */
public final class Crc16Ccitt extends Variant {
    public static final int POLYNOMIAL = 0x1021;

    public Crc16Ccitt() {
        super(2);
    }

    @Override
    public byte[] checksum(byte[][] parts) {
        int crc = 0xffff;
        for (byte[] part : parts) {
            for (byte b : part) {
                crc ^= (b & 0xff) << 8;
                for (int bit = 0; bit < 8; bit++) {
                    crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ POLYNOMIAL) & 0xffff : (crc << 1) & 0xffff;
                }
            }
        }
        return new byte[] {(byte) (crc >> 8), (byte) crc};
    }
}

package wire;

/**
 * The six-byte header of a bootloader frame: mode, flags, payload length (u16 big-endian),
 * status, then the checksum over the first five bytes (CRC-8, crc.Crc8).
 */
public final class HeaderBuilder {
    public final byte mode;
    public final byte flags;
    public int length;
    public byte status;
    public byte checksum;

    public HeaderBuilder(byte mode, byte flags) {
        this.mode = mode;
        this.flags = flags;
    }

    public byte[] toBytes() {
        return new byte[] {mode, flags, (byte) (length >> 8), (byte) length, status, checksum};
    }
}

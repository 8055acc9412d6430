package firmwaredata;

/**
 * One firmware slot of the key's bootloader, as its supported-ids answer lists it in 5 bytes: a
 * 4-byte big-endian id and a 1-byte index.
 */
public final class FirmwareId {
    public final long id;
    public final byte index;

    public FirmwareId(byte[] bytes) {
        this.id = ((bytes[0] & 0xffL) << 24) | ((bytes[1] & 0xffL) << 16) | ((bytes[2] & 0xffL) << 8) | (bytes[3] & 0xffL);
        this.index = bytes[4];
    }
}

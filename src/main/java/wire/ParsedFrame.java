/*
 * Checks and splits one received bootloader frame in its constructor. It throws MalformedException
 * for a frame under six bytes, a bad header checksum, a length that disagrees with the frame size,
 * or a bad payload CRC. Only a frame that passes every check yields a Header and a payload.
 */
package wire;

import app.bytes2.HexBytes;
import crc.Crc16Ccitt;
import crc.Crc8;
import errors2.MalformedException;

import java.util.Arrays;
import java.util.BitSet;

/**
 * A bootloader frame read back: the header HeaderBuilder writes, then the payload and, when it is
 * not empty, its CRC-16 (crc.Crc16Ccitt, big-endian).
 */
public final class ParsedFrame {
    public final Header header;
    public final HexBytes payload;

    public ParsedFrame(byte[] frame) throws MalformedException {
        if (frame.length < 6) {
            throw new MalformedException();
        }
        byte checksum = new Crc8().checksum(new byte[][] {Arrays.copyOf(frame, 5)})[0];
        if (checksum != frame[5]) {
            throw new MalformedException();
        }
        // Masking with 0xff stops sign extension, so bytes 0x01 and 0x2C give 300 rather than a
        // negative number.
        int length = (frame[2] & 0xff) << 8 | frame[3] & 0xff;
        // An empty payload carries no CRC. A length of 0 needs a frame of exactly 6 bytes. A
        // length of 3 needs 6 + 3 + 2 = 11 bytes, with the payload at bytes 6–8 and the CRC at
        // bytes 9–10.
        int bodyLength = length > 0 ? length + 2 : 0;
        if (frame.length != 6 + bodyLength) {
            throw new MalformedException();
        }
        byte[] data = Arrays.copyOfRange(frame, 6, 6 + length);
        if (length > 0 && !Arrays.equals(new Crc16Ccitt().checksum(new byte[][] {data}),
                Arrays.copyOfRange(frame, 6 + length, frame.length))) {
            throw new MalformedException();
        }
        // BitSet.valueOf puts bit 0 of the status byte at index 0, matching the bit numbers
        // described on Status.
        header = new Header(frame[0], frame[1], length, new Status(BitSet.valueOf(new byte[] {frame[4]})));
        payload = HexBytes.wrap(data);
    }

    public static final class Header {
        public final byte mode;
        public final byte flags;
        public final int length;
        public final Status status;

        public Header(byte mode, byte flags, int length, Status status) {
            this.mode = mode;
            this.flags = flags;
            this.length = length;
            this.status = status;
        }
    }

    /** The reply's status byte; bit 0 set means done, bit 2 set means timed out. */
    public static final class Status {
        public final BitSet bits;

        public Status(BitSet bits) {
            this.bits = bits;
        }
    }
}

package app.encoding;

import app.bytes2.HexBytes;

import java.io.ByteArrayOutputStream;

/**
 * SLIP framing, the inverse of MessageChannel's decoder: 0xC0 becomes 0xDB 0xDC, 0xDB becomes
 * 0xDB 0xDD, and 0xC0 ends the frame.
 */
public final class FrameEncoder {

    public byte[] encode(HexBytes message) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(message.size + 2);
        for (final byte b : message.bytes) {
            if (b == (byte) 0xC0) {
                out.write(0xDB);
                out.write(0xDC);
            } else if (b == (byte) 0xDB) {
                out.write(0xDB);
                out.write(0xDD);
            } else {
                out.write(b);
            }
        }
        out.write(0xC0);
        return out.toByteArray();
    }
}

package protocol.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.bytes2.HexBytes;
import crc.Crc8;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import parseerrors.MessageParseException;
import protocol.Counter16;
import protocol.Header;
import protocol.Index;
import protocol.Level2;
import protocol.MessageType;
import protocol.Options;

/** The session header: type, version, session id, length and TA index, closed by a CRC-8. */
public class HeaderCodecTest {

    @Test
    public void headerEncodesWithItsCrc8AndDecodesBackAndACorruptByteIsRefused() throws Exception {
        // CRC-8 with polynomial 0x07, initial 0, no reflection: the catalogue check value.
        assertEquals((byte) 0xf4, new Crc8().checksum(new byte[][] {"123456789".getBytes(StandardCharsets.US_ASCII)})[0]);

        HeaderCodec codec = new HeaderCodec(Level2.SECOND, new Crc8());
        Header header = new Header(new Options(false, MessageType.DATA, new Counter16(0x1234), new Index(3)), Level2.SECOND, 48);
        byte[] bytes = (byte[]) codec.encode(header);

        // type 4 in bits 5-7, version 2 in bits 0-2; session id, length and TA index big-endian
        byte[] fields = {(byte) 0x82, 0x12, 0x34, 0x00, 0x30, 0x00, 0x03};
        assertArrayEquals(fields, Arrays.copyOf(bytes, 7));
        assertEquals(new Crc8().checksum(new byte[][] {fields})[0], bytes[7]);
        assertEquals(header, codec.convert(HexBytes.wrap(bytes)));

        bytes[4] ^= 1;
        assertThrows(MessageParseException.class, () -> codec.convert(HexBytes.wrap(bytes)));
    }
}

package protocol.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.bytes2.HexBytes;
import bytes.BufferWriter;
import crc.Crc16Ccitt;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import parseerrors.MessageParseException;
import parseerrors.WrappedParseException;
import protocol.Triple;

/** The session payload: CRC-16 block with the data length, then the data padded to whole blocks. */
public class PayloadCodecTest {

    @Test
    public void payloadLayoutWithCrc16AndPaddingRoundTripsAndIsChecked() throws Exception {
        // CRC-16 with polynomial 0x1021, initial 0xFFFF, no reflection: the catalogue check value.
        assertArrayEquals(new byte[] {0x29, (byte) 0xb1},
                new Crc16Ccitt().checksum(new byte[][] {"123456789".getBytes(StandardCharsets.US_ASCII)}));

        PayloadCodec codec = new PayloadCodec(16, new Crc16Ccitt(), null);
        byte[] data = new byte[20];
        Arrays.fill(data, (byte) 0x5a);
        Triple payload = new Triple(HexBytes.wrap(data), HexBytes.wrap(new byte[12]), HexBytes.wrap(new byte[12]));
        BufferWriter writer = codec.createEncoder();
        codec.writePayload(payload, writer);
        byte[] bytes = writer.toByteArray();

        // one block of CRC, length and filler, then 20 data bytes padded to two blocks
        assertEquals(48, bytes.length);
        assertArrayEquals(new Crc16Ccitt().checksum(new byte[][] {Arrays.copyOfRange(bytes, 2, 16)}), Arrays.copyOf(bytes, 2));
        assertEquals(0, bytes[2]);
        assertEquals(20, bytes[3]);
        assertArrayEquals(data, Arrays.copyOfRange(bytes, 16, 36));
        assertEquals(payload, codec.convert(HexBytes.wrap(bytes)));

        byte[] corrupt = bytes.clone();
        corrupt[3] = 21;
        assertThrows(MessageParseException.class, () -> codec.convert(HexBytes.wrap(corrupt)));
        // data and padding must fill whole blocks
        Triple unaligned = new Triple(HexBytes.wrap(data), HexBytes.wrap(new byte[12]), HexBytes.wrap(new byte[11]));
        assertThrows(WrappedParseException.class, () -> codec.writePayload(unaligned, codec.createEncoder()));
    }
}

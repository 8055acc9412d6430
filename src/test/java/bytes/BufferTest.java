/*
 * Checks the frame writer and reader against each other: values written in a chosen byte order are
 * read back in that order, and single bytes come back as non-negative ints. It also checks the
 * bounds rules of both sides, hex parsing and formatting, and the unsigned, shorter-first ordering
 * of HexBytes.
 */
package bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.bytes.Endianness;
import app.bytes2.HexBytes;
import app.hex.HexUtils;

import org.junit.Test;

/** Byte order and bounds of the frame reader and writer, and hex text of byte values. */
public class BufferTest {

    @Test
    public void shortsAndBytesKeepTheirByteOrderAndReadBackUnsigned() {
        BufferWriter writer = new BufferWriter(1);
        writer.writeShort(0x1234, Endianness.BIG_ENDIAN);
        writer.writeShort(0xFEDC, Endianness.LITTLE_ENDIAN);
        writer.writeByte(200);
        writer.writeBuffer(new HexBytes(new byte[] {7, 8}));

        // 0x1234 in big-endian order gives 12 34, while 0xFEDC in little-endian order gives DC FE;
        // 200 is stored as the signed byte -56.
        assertArrayEquals(new byte[] {0x12, 0x34, (byte) 0xDC, (byte) 0xFE, (byte) 200, 7, 8}, writer.toByteArray());

        BufferReader reader = new BufferReader(writer.toByteArray());
        assertEquals(0x1234, reader.readShort(Endianness.BIG_ENDIAN));
        assertEquals(0xFEDC, reader.readShort(Endianness.LITTLE_ENDIAN));
        // The stored -56 reads back as 200, so this read is unsigned.
        assertEquals(200, reader.readUnsignedByte());
        assertArrayEquals(new byte[] {7, 8}, reader.readSlice(2).bytes);
        assertEquals(0, reader.remaining());
    }

    @Test
    public void readingPastTheEndThrowsAndKeepsTheOffset() {
        BufferReader reader = new BufferReader(new byte[] {1, 2, 3});
        reader.readUnsignedByte();

        // Only 2 bytes are left, so asking for 3 fails; remaining stays 2, so the failed read does
        // not move the offset.
        assertThrows(IndexOutOfBoundsException.class, () -> reader.readBytes(3));
        assertEquals(2, reader.remaining());
        // 0x10000 is one past the largest 16-bit value, and the writer rejects it instead of
        // cutting it short.
        assertThrows(IllegalArgumentException.class, () -> new BufferWriter().writeShort(0x10000, Endianness.BIG_ENDIAN));
    }

    @Test
    public void hexTextParsesExactLengthsAndFormatsEachByte() {
        // Mixed-case digits are accepted, and 3 bytes take exactly 6 characters.
        assertArrayEquals(new byte[] {0x0A, 0x1F, (byte) 0xC0}, HexUtils.hexToBytes("0A1fc0", 3));
        // Three characters cannot fill the 2 bytes asked for, so the input is refused.
        assertThrows(IllegalArgumentException.class, () -> HexUtils.hexToBytes("0A1", 2));
        assertThrows(IllegalArgumentException.class, () -> HexUtils.hexToBytes("0G", 1));
        assertEquals("[0x01, 0xFF]", HexUtils.formatBytes(new byte[] {1, -1}));
        assertArrayEquals(new byte[] {0x0A, 0x1F}, HexBytes.decodeHex("0a1f").bytes);
    }

    @Test
    public void hexBytesOrderIsUnsignedAndShorterFirst() {
        // 0x80 sorts above 0x7F, as 128 against 127; a signed compare would give -128 and reverse
        // the order.
        assertTrue(new HexBytes(new byte[] {(byte) 0x80}).compareTo(new HexBytes(new byte[] {0x7F})) > 0);
        // One byte of 0xFF sorts before two zero bytes, so length is compared before content.
        assertTrue(new HexBytes(new byte[] {(byte) 0xFF}).compareTo(new HexBytes(new byte[] {0, 0})) < 0);
    }
}

/*
 * Reads raw bytes, unsigned bytes and unsigned 16-bit values in sequence from a byte source,
 * advancing the inherited offset by each read's length. Each public method calls a static helper
 * that checks bounds before touching the backing array, so a failed read throws and leaves offset
 * unchanged.
 */
package bytes;

import static bytes.BufferChecks.checkBounds;
import static app.helpers.Preconditions.checkNonNegative;
import static app.helpers.Preconditions.checkNotNull;

import app.bytes.Endianness;
import app.bytes2.AbstractBytes;
import app.bytes2.ByteSource;
import app.bytes2.HexBytes;

/**
 * Sequential data reader.
 */
public final class BufferReader extends BufferView {

  public BufferReader(ByteSource source) {
    checkNotNull(source);
    this.source = source;
  }

  public BufferReader(byte[] b) {
    this(HexBytes.wrap(nonNullArgument(b)));
  }

  private static byte[] nonNullArgument(byte[] b) {
    if (b == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    return b;
  }

  public byte[] readBytes(int len) {
    byte[] b = readBytes(source, offset, len);
    offset += len;
    return b;
  }

  private static byte[] readBytes(ByteSource d, int i, int len) {
    checkNonNegative(len);
    // A zero-length read returns an empty array before any bounds check, so it succeeds even when
    // offset lies past the end.
    if (len == 0) {
      return new byte[0];
    }
    checkBounds(d, i, len);
    AbstractBytes bytes = (AbstractBytes) d;
    checkNonNegative(i);
    checkNonNegative(len);
    if (len == 0) {
      return AbstractBytes.EMPTY;
    }
    byte[] b = new byte[len];
    checkNonNegative(i);
    checkNonNegative(0);
    checkNonNegative(len);
    System.arraycopy(bytes.bytes, i, b, 0, len);
    return b;
  }

  public int readShort(Endianness endianness) {
    int val = readShortUnsigned(source, offset, endianness);
    offset += 2;
    return val;
  }

  private static int readShortUnsigned(ByteSource d, int i, Endianness endianness) {
    checkBounds(d, i, 2);
    int val = 0;
    // Big endian takes bytes[i] as the high byte. Any other value, null included, reads bytes[i+1]
    // first, so 0x12 0x34 gives 0x1234 or 0x3412. The result is always 0 to 65535.
    if (endianness == Endianness.BIG_ENDIAN) {
      for (int n = 0; n < 2; n++) {
        val <<= 8;
        int b = ((AbstractBytes) d).bytes[i + n];
        b = b & 0xFF;
        val |= b;
      }
    } else {
      for (int n = 0; n < 2; n++) {
        val <<= 8;
        int b = ((AbstractBytes) d).bytes[i + 1 - n];
        b = b & 0xFF;
        val |= b;
      }
    }
    return val;
  }

  public int readUnsignedByte() {
    int val = readUnsignedByte(source, offset);
    offset += 1;
    return val;
  }

  private static int readUnsignedByte(ByteSource d, int i) {
    checkBounds(d, i, 1);
    int b = ((AbstractBytes) d).bytes[i];
    // Masking undoes sign extension, so byte -1 reads as 255.
    b = b & 0xFF;
    return b;
  }

  public HexBytes readSlice(int len) {
    byte[] b = readBytes(len);
    // Empty reads return the shared HexBytes.EMPTY2 instead of wrapping a new array.
    return b.length == 0 ? HexBytes.EMPTY2 : HexBytes.wrap(b);
  }
}

/*
 * Accumulates bytes in a growable array where count marks how many leading bytes are valid. Each
 * write advances count and grows data to at least that length before copying. toByteArray and
 * toByteString copy out only those count bytes, so unused capacity never reaches the output.
 */
package bytes;

import static app.helpers.Preconditions.checkByteRange;
import static app.helpers.Preconditions.checkNonNegative;
import static app.helpers.Preconditions.checkNotNull;
import static app.helpers.Preconditions.checkShortRange;

import app.bytes.Endianness;
import app.bytes2.AbstractBytes;
import app.bytes2.ByteSource;
import app.bytes2.HexBytes;
import app.hex.HexUtils;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Sequential data writer.
 */
public final class BufferWriter implements Cloneable {

  static {
    Charset.forName("UTF-8");
  }

  public byte[] data;

  public int count = 0;

  public BufferWriter() {
    // Starts with room for 16 bytes.
    this(16);
  }

  public BufferWriter(int size) {
    checkNonNegative(size);
    data = new byte[size];
  }

  public void writeBytes(byte[] b) {
    checkNotNull(b);
    if (b.length == 0) {
      return;
    }
    int i = count;
    // count is advanced first, and the array grows to exactly the new count with no extra
    // headroom.
    ensureCapacity(count += b.length);
    System.arraycopy(b, 0, data, i, b.length);
  }

  public void writeBuffer(ByteSource b) {
    checkNotNull(b);
    AbstractBytes bytes = (AbstractBytes) b;
    if (bytes.size == 0) {
      return;
    }
    int i = count;
    ensureCapacity(count += bytes.size);
    byte[] d = data;
    checkNotNull(d);
    checkNonNegative(i);
    // After ensureCapacity the array holds at least count bytes, so len always equals bytes.size.
    int len = Math.min(d.length - i, bytes.size);
    System.arraycopy(bytes.bytes, 0, d, i, len);
  }

  public void writeShort(int val, Endianness endianness) {
    int i = count;
    // A rejected value throws before count changes, leaving the writer unchanged.
    checkShortRange(val);
    long l = val;
    checkNonNegative(i);
    checkNonNegative(2);
    byte[] b = new byte[2];
    if (endianness == Endianness.BIG_ENDIAN) {
      for (int n = 0; n < 2; n++) {
        // Big endian puts the high byte first: 0x1234 becomes 0x12 0x34, and little endian gives
        // 0x34 0x12.
        b[n] = (byte) (l >> (16 - (n + 1) * 8));
      }
    } else {
      for (int n = 0; n < 2; n++) {
        b[n] = (byte) (l >> (n * 8));
      }
    }
    if ((count += b.length) > data.length) {
      ensureCapacity(count);
    }
    System.arraycopy(b, 0, data, i, b.length);
  }

  public void writeByte(int val) {
    int i = count;
    checkByteRange(val);
    checkNonNegative(i);
    // Masking keeps the low 8 bits, so 200 is stored as byte -56.
    byte b = (byte) (val & 0xFF);
    if ((count += 1) > data.length) {
      ensureCapacity(count);
    }
    data[i] = b;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 0;
    // Hashing and equality use the whole array, including spare capacity, so writers with the same
    // content but different capacities are not equal.
    result = prime * result + Arrays.hashCode(data);
    result = prime * result + count;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (obj.getClass() != BufferWriter.class) {
      return false;
    }
    BufferWriter other = (BufferWriter) obj;
    if (count != other.count) {
      return false;
    }
    if (!Arrays.equals(data, other.data)) {
      return false;
    }
    return true;
  }

  public void ensureCapacity(int ensuredCapacity) {
    byte[] d = data;
    // Smaller requests do nothing; larger ones copy every old byte into a new array of exactly
    // that size.
    if (ensuredCapacity > d.length) {
      byte[] n = new byte[ensuredCapacity];
      System.arraycopy(d, 0, n, 0, d.length);
      data = n;
    }
  }

  public byte[] toByteArray() {
    byte[] b = new byte[count];
    System.arraycopy(data, 0, b, 0, count);
    return b;
  }

  public HexBytes toByteString() {
    return HexBytes.wrap(toByteArray());
  }

  @Override
  public Object clone() {
    // The empty array made here is replaced by a copy of the full array, so later writes to either
    // writer don't affect the other.
    BufferWriter b2 = new BufferWriter(0);
    b2.count = count;
    b2.data = data.clone();
    return b2;
  }

  @Override
  public String toString() {
    return "[class=" + BufferWriter.class.getSimpleName() + ", l=" + count + ", d=" + HexUtils.formatBytesLimit(data, count) + "]";
  }
}

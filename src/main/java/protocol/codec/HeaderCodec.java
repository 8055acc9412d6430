/*
 * Encodes and decodes the 8-byte frame header: one flags byte, three big-endian 16-bit fields
 * (counter, payload length, index) and a one-byte checksum from the hasher over the preceding
 * seven bytes. The flags byte packs the version level in bits 0–2, an option flag in bit 3, a
 * reserved bit 4 that must stay clear, and the message type code in bits 5–7. Decoding rejects
 * checksum, reserved-bit, version and type mismatches; encoding builds the same layout and appends
 * the checksum.
 */
package protocol.codec;

import app.bytes.Endianness;
import app.codec.FixedSizeCodec;
import app.hex.HexUtils;
import app.helpers.Preconditions;
import bytes.BufferReader;
import bytes.BufferWriter;
import common.Variant;
import crc.Crc8;
import format.HeaderFormat;
import parseerrors.HeaderParseException;
import parseerrors.MessageParseException;
import parseerrors.WrappedParseException;
import protocol.Counter16;
import protocol.Header;
import protocol.Index;
import protocol.Level2;
import protocol.MessageType;
import protocol.Options;
import protocol.error.UnsupportedTypeError;
import protocol.error.UnsupportedVersionError;

import java.util.Arrays;

public final class HeaderCodec extends FixedSizeCodec<Header>
    implements HeaderFormat
{
  public final Variant hasher;
  public final Level2 version;

  public HeaderCodec(Level2 version, Crc8 hasher)
  {
    super(8);
    Preconditions.checkNotNull(version);
    this.version = version;
    this.hasher = hasher;
  }

  @Override
  public final Object decodeBody(BufferReader reader)
    throws UnsupportedTypeError, UnsupportedVersionError, MessageParseException, WrappedParseException
  {
    // Example flags byte 0x6A: level is 0x6A & 7 = 2, bit 3 is set so the flag is true, bit 4 is
    // clear, and the type code is (0x6A >> 5) & 7 = 3.
    int flags = reader.readUnsignedByte();
    int counter = reader.readShort(Endianness.BIG_ENDIAN);
    int length = reader.readShort(Endianness.BIG_ENDIAN);
    int index = reader.readShort(Endianness.BIG_ENDIAN);
    // The fields are read first to learn their extent, then the reader rewinds to 0 to take the
    // same bytes as one block, so the checksum covers offset 0 up to the last field, seven bytes
    // when the header starts the buffer.
    int size = reader.offset;
    reader.offset = 0;

    byte[] headerData = reader.readBytes(size);
    byte[] checksum = reader.readBytes(1);
    byte[] hash = hasher.checksum(new byte[][] { headerData });

    // The checksum is verified before any flag is interpreted, so a corrupted header reports a
    // checksum mismatch rather than a version or type error.
    if (!Arrays.equals(checksum, hash)) {
      throw new MessageParseException("expected: " + HexUtils.formatBytes(hash) + ", got: " + HexUtils.formatBytes(checksum));
    }

    if ((flags & 0x10) != 0) {
      throw new WrappedParseException("flags RFU bit set!");
    }

    Level2 level = new Level2(flags & 0x7);

    // Only the level number is compared, not the whole Level2 object.
    if (version == null || level.level != version.level) {
      throw new UnsupportedVersionError(version, level);
    }

    Preconditions.checkRange(3, 0, 31);
    boolean flag = (flags & 0x8) != 0;

    byte typeCode = (byte) (flags >> 5 & 0x7);

    MessageType type;
    try {
      // Linear search mapping the 3-bit code to a MessageType; no match throws
      // IllegalArgumentException, which the catch turns into UnsupportedTypeError.
      MessageType[] types = MessageType.values();
      int i = 0;
      while (true) {
        if (i >= types.length) {
          throw new IllegalArgumentException("invalid value");
        }
        type = types[i];
        if (type.code == typeCode) {
          break;
        }
        i++;
      }
    } catch (IllegalArgumentException e) {
      throw new UnsupportedTypeError(typeCode);
    }
    try {
      Options options = new Options(flag, type, new Counter16(counter), new Index(index));
      return new Header(options, level, length);
    } catch (IllegalArgumentException e) {
      throw new WrappedParseException("invalid value: " + e.getMessage(), e);
    }
  }

  @Override
  public final void encodeBody(Object object, BufferWriter writer)
    throws HeaderParseException
  {
    Header header = (Header) object;
    if (!version.equals(header.mode))
    {
      throw new WrappedParseException("unsupported header version: " + header);
    }
    // Mirrors decodeBody: level 2 with the flag set and type code 3 gives 2 | 0x8 | 3 << 5 = 0x6A.
    int flags = header.mode.level & 0x7;
    if (header.prefix.flag) {
      Preconditions.checkRange(3, 0, 31);
      flags |= 0x8;
    }
    MessageType type = header.prefix.type2;

    if (type == null) {
      throw new WrappedParseException("no frame type set");
    }
    writer.writeByte((flags | (type.code & 0x7) << 5) & 0xFF);
    // prefix.min is written where decodeBody reads the counter, and prefix.max where it reads the
    // index.
    writer.writeShort(header.prefix.min.value, Endianness.BIG_ENDIAN);
    writer.writeShort(header.length, Endianness.BIG_ENDIAN);
    writer.writeShort(header.prefix.max.value, Endianness.BIG_ENDIAN);
    // toByteArray returns everything written so far, so the checksum covers only the seven header
    // bytes when the writer starts empty.
    byte[] data = writer.toByteArray();
    byte[] hash = hasher.checksum(new byte[][] { data });
    if ((hash == null) || (hash.length != 1)) {
      throw new HeaderParseException("internal error: unexpected hash");
    }

    writer.writeBytes(hash);
  }
}

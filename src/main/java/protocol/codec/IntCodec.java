/*
 * Fixed two-byte codec for SizedValue: decoding reads a big-endian 16-bit value and turns a
 * SizedValue constructor rejection into WrappedParseException; encoding writes the value back
 * big-endian.
 */
package protocol.codec;

import app.bytes.Endianness;
import app.codec.FixedSizeCodec;
import bytes.BufferReader;
import bytes.BufferWriter;
import format.ValueFormat;
import parseerrors.WrappedParseException;
import protocol.SizedValue;

public final class IntCodec extends FixedSizeCodec<SizedValue>
    implements ValueFormat
{
  public IntCodec()
  {
    // Two bytes is the only length this codec reads or writes.
    super(2);
  }

  @Override
  public final Object decodeBody(BufferReader reader)
    throws WrappedParseException
  {
    int value = reader.readShort(Endianness.BIG_ENDIAN);
    try {
      return new SizedValue(value);
    } catch (IllegalArgumentException e) {
      throw new WrappedParseException(e);
    }
  }

  @Override
  public final void encodeBody(Object object, BufferWriter writer)
  {
    writer.writeShort(((SizedValue) object).value, Endianness.BIG_ENDIAN);
  }
}

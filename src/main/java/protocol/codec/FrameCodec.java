/*
 * Splits a flat byte buffer into a frame of header, payload and trailing hash, and joins such a
 * frame back into bytes. Reading takes a header slice of the delegate's fixed size and decodes it
 * to learn the payload length, then slices that many payload bytes and treats every remaining byte
 * as the hash. Writing checks the same relations in reverse before copying the three parts out in
 * order.
 */
package protocol.codec;

import app.bytes2.AbstractBytes;
import app.bytes2.ByteSource;
import app.bytes2.HexBytes;
import app.codec.CheckedCodec;
import app.codec.CodecBase;
import app.codec.FixedSizeCodec;
import app.convert.Converter;
import app.helpers.Preconditions;
import bytes.BufferReader;
import bytes.BufferWriter;
import format.HeaderFormat;
import parseerrors.HeaderMismatchException;
import parseerrors.HeaderParseException;
import parseerrors.WrappedParseException;
import protocol.Composite;
import protocol.Header;
import protocol.error.UnsupportedTypeError;
import protocol.error.UnsupportedVersionError;

import java.util.Arrays;

public final class FrameCodec extends CheckedCodec
    implements Converter
{
  /**
   * Declared as HeaderFormat but cast to FixedSizeCodec for its size and conversions; the
   * constructor takes a HeaderCodec, which is one.
   */
  public final HeaderFormat delegate;
  /**
   * When true, writeFrame re-encodes the header and rejects stored header bytes that differ from
   * that encoding.
   */
  public boolean strictEncoding = true;

  public FrameCodec(HeaderCodec headerCodec)
  {
    this.delegate = headerCodec;
  }

  @Override
  public final Object convert(ByteSource source)
    throws HeaderParseException
  {
    Preconditions.checkNotNull(source);

    try {
      BufferReader reader = createInput((HexBytes) source);
      Object result = readFrame(reader);

      if (checkOverflow && reader.remaining() > 0) {
        throw new HeaderParseException("overfull buffer - remaining bytes: " + reader.remaining());
      }
      return result;
    } catch (RuntimeException e) {
      throw new HeaderParseException("internal error", e);
    }
  }

  /**
   * Example with an 8-byte header declaring length 4 in a 20-byte buffer: bytes 0–7 are the
   * header, 8–11 the payload, and 12–19 an 8-byte hash.
   */
  public final Object readFrame(BufferReader reader)
    throws HeaderParseException
  {
    int size = ((FixedSizeCodec) this.delegate).size;
    CheckedCodec.checkAvailable(reader, size);
    HexBytes headerData = reader.readSlice(size);
    Header header;
    // Type and version errors are wrapped as they are, other header parse failures carry the raw
    // header bytes in the message, and runtime failures become a HeaderParseException.
    try {
      header = (Header) ((FixedSizeCodec) this.delegate).convert(headerData);
    } catch (UnsupportedTypeError e) {
      throw new WrappedParseException(e);
    } catch (UnsupportedVersionError e) {
      throw new WrappedParseException(e);
    } catch (HeaderParseException e) {
      throw new WrappedParseException("invalid header: " + headerData, e);
    } catch (RuntimeException e) {
      throw new HeaderParseException("internal error while decoding header", e);
    }
    HexBytes payload;
    if (header.length > 0) {
      int available = reader.remaining();
      int length = header.length;
      if (length > available) {
        throw new HeaderMismatchException("incomplete payload - ", header.length, available);
      }
      payload = reader.readSlice(length);
    } else {
      payload = HexBytes.EMPTY2;
    }
    // The hash has no length field of its own; it is whatever follows the payload, possibly empty.
    HexBytes hash = reader.readSlice(reader.remaining());
    return new Composite(header, headerData, payload, hash);
  }

  public final void writeFrame(Object object, BufferWriter writer)
    throws HeaderParseException
  {
    Composite frame = (Composite) object;
    Header header = frame.header;
    AbstractBytes headerData = frame.left;
    int size = headerData.size;
    FixedSizeCodec headerCodec = (FixedSizeCodec) delegate;

    if (size != headerCodec.size) {
      throw new WrappedParseException("invalid header data size - exp: " + ((FixedSizeCodec) delegate).size + "; got: " + size);
    }
    if (strictEncoding && !Arrays.equals((byte[]) headerCodec.encode(header), headerData.toByteArray())) {
      throw new WrappedParseException("header encoding mismatch");
    }
    // A missing payload is written as empty, which passes the next check only when the header
    // length is 0.
    AbstractBytes payload = frame.middle != null ? frame.middle : HexBytes.EMPTY2;
    if (payload.size != header.length)
    {
      throw new WrappedParseException("payload length mismatch - exp: " + header.length + "; got: " + payload.size);
    }
    HexBytes hash = frame.right;

    writer.writeBuffer(headerData);
    writer.writeBuffer(payload);
    writer.writeBuffer(hash);
  }
}

/*
 * Encodes and decodes a block-aligned payload: a 2-byte checksum, then the data length as a
 * big-endian 16-bit value and blockSize - 4 bytes of header padding, which together fill the first
 * block, followed by the data padded up to a multiple of blockSize. The hasher's checksum covers
 * only the length and header padding. When a cipher is set, convert decrypts the whole input
 * before readPayload parses it; on the way out FrameProcessor.encodeFrame encrypts writePayload's
 * output.
 */
package protocol.codec;

import app.bytes.Endianness;
import app.bytes2.AbstractBytes;
import app.bytes2.ByteSource;
import app.bytes2.HexBytes;
import app.codec.CheckedCodec;
import app.codec.CodecBase;
import app.convert.Converter;
import app.crypto.cmac.SingleKeyCipher;
import app.hex.HexUtils;
import app.helpers.Preconditions;
import bytes.BufferReader;
import bytes.BufferWriter;
import common.Variant;
import crc.Crc16Ccitt;
import crypto.cipher.CipherProvider;
import format.PayloadFormat;
import parseerrors.HeaderMismatchException;
import parseerrors.HeaderParseException;
import parseerrors.MessageParseException;
import parseerrors.WrappedParseException;
import protocol.Triple;

import java.util.Arrays;

public final class PayloadCodec extends CheckedCodec
    implements PayloadFormat, Converter
{
  /**
   * Null means input is parsed as plain bytes without decryption.
   */
  public final CipherProvider cipher;
  public final int blockSize;
  public final Variant hasher;

  public PayloadCodec(int blockSize, Crc16Ccitt hasher, SingleKeyCipher cipher)
  {
    // 4 is the smallest block that holds checksum and length, leaving no header padding.
    Preconditions.checkRange(blockSize, 4, 64);
    this.hasher = hasher;
    this.cipher = cipher;
    this.blockSize = blockSize;
  }

  @Override
  public final Object convert(ByteSource source)
    throws HeaderParseException
  {
    Preconditions.checkNotNull(source);
    AbstractBytes bytes = (AbstractBytes) source;
    int size = bytes.size;
    // Inputs shorter than one block cannot hold checksum and length; with checkOverflow a size off
    // a block multiple is also rejected, before any decryption.
    if (size < blockSize) {
      throw new HeaderMismatchException(bytes.size, blockSize);
    }
    if ((checkOverflow) && (size % blockSize != 0)) {
      throw new WrappedParseException("block size mismatch");
    }
    try {
      Converter cipher = this.cipher;
      BufferReader reader;
      if (cipher != null) {
        byte[] data;
        try {
          data = (byte[]) cipher.convert(source);
        } catch (HeaderParseException e) {
          throw new HeaderParseException("decrypt failed", e);
        }
        reader = new BufferReader(data);
      } else {
        reader = createInput((HexBytes) source);
      }
      return readPayload(reader);
    } catch (RuntimeException e) {
      throw new HeaderParseException("internal error", e);
    }
  }

  public final Triple readPayload(BufferReader reader)
    throws HeaderMismatchException, MessageParseException, WrappedParseException
  {
    // Example with blockSize 16: bytes 0–1 are the checksum and bytes 2–15 the checked region, 2
    // length bytes plus 12 padding bytes.
    byte[] header = reader.readBytes(2);
    int headerSize = blockSize - 2;
    byte[] payload = reader.readBytes(headerSize);
    byte[] hash = hasher.checksum(new byte[][] { payload });

    if (!Arrays.equals(hash, header)) {
      throw new MessageParseException("expected: " + HexUtils.formatBytes(hash) + ", got: " + HexUtils.formatBytes(header));
    }

    // rewind to just behind the checksum to read the fields it covers
    Preconditions.checkPositive(headerSize);
    int position = reader.offset - headerSize;
    if (position < 0) {
      throw new IndexOutOfBoundsException();
    }
    reader.offset = position;

    int length = reader.readShort(Endianness.BIG_ENDIAN);

    int headerPaddingSize = blockSize - 4;
    HexBytes headerPadding = headerPaddingSize > 0 ? reader.readSlice(headerPaddingSize) : HexBytes.EMPTY2;

    // Data is padded to the next multiple of blockSize: with blockSize 16 and length 20, mod is 4
    // and padding 12, so 32 bytes must follow; length 0 needs none.
    int dataPaddedSize = 0;
    if (length > 0) {
      int mod = length % blockSize;
      if (mod != 0) {
        dataPaddedSize = blockSize - mod;
      }
    }
    int availableSize = dataPaddedSize + length;

    CheckedCodec.checkAvailable(reader, availableSize);
    // Without checkOverflow, extra trailing bytes are accepted and all land in dataPadding,
    // provided the remainder stays a multiple of blockSize.
    if ((checkOverflow) && (reader.remaining() != availableSize)) {
      throw new WrappedParseException("ovefull buffer - exp: " + availableSize + "; got: " + reader.remaining());
    }
    if (reader.remaining() % blockSize != 0) {
      throw new WrappedParseException("block size mismatch");
    }
    HexBytes data = length > 0 ? reader.readSlice(length) : HexBytes.EMPTY2;

    int paddingSize = reader.remaining();
    HexBytes dataPadding = paddingSize > 0 ? reader.readSlice(paddingSize) : HexBytes.EMPTY2;

    return new Triple(data, headerPadding, dataPadding);
  }

  /**
   * Example with blockSize 8 and 5 data bytes: header padding must be 4 bytes and data padding 3,
   * giving 2 + 2 + 4 + 5 + 3 = 16 bytes.
   */
  public final void writePayload(Triple payload, BufferWriter writer)
    throws WrappedParseException
  {
    int sdl = payload.first.size;
    AbstractBytes headerPadding = payload.second;
    int sdlPadding = headerPadding.size;
    int dataPadding = payload.third.size;

    // Header padding must fill the first block after checksum and length, and data plus its
    // padding must end on a block boundary; neither is adjusted here.
    if (sdlPadding + 4 != blockSize) {
      throw new WrappedParseException("SDL mismatch");
    }
    if ((dataPadding + sdl) % blockSize != 0) {
      throw new WrappedParseException("PDL mismatch");
    }
    writer.writeShort(sdl, Endianness.BIG_ENDIAN);
    writer.writeBuffer(headerPadding);

    // Snapshots everything written so far, so the writer must start empty for the checksum to
    // cover just the length and header padding.
    byte[] headerBlock = writer.toByteArray();
    byte[] hash = hasher.checksum(new byte[][] { headerBlock });

    // rewrite from the start so the checksum precedes the block it covers
    writer.count = 0;
    writer.writeBytes(hash);
    writer.writeBytes(headerBlock);
    HexBytes data = payload.first;
    HexBytes dataPadded = payload.third;
    writer.writeBuffer(data);
    writer.writeBuffer(dataPadded);
  }
}

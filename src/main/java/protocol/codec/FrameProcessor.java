/*
 * Turns an options-and-payload pair into a signed frame, and checks and unpacks such a frame
 * again. Encoding serialises the payload, encrypting it when the payload codec has a cipher. It
 * then builds and encodes a header carrying this processor's version and the payload length, and
 * hashes the header bytes followed by the payload bytes. Decoding requires the header's mode to
 * match the version and its length to match the payload, decodes the payload, then recomputes the
 * hash over the same concatenation and verifies it.
 */
package protocol.codec;

import app.bytes2.AbstractBytes;
import app.bytes2.HexBytes;
import app.codec.FixedSizeCodec;
import app.helpers.Preconditions;
import app.trace.ChainedStackTrimmer;
import bytes.BufferReader;
import bytes.BufferWriter;
import crypto.cipher.ByteCipher;
import format.HeaderFormat;
import format.PayloadFormat;
import parseerrors.HeaderMismatchException;
import parseerrors.HeaderParseException;
import parseerrors.MessageParseException;
import parseerrors.VerificationException;
import parseerrors.WrappedParseException;
import protocol.Composite;
import protocol.Header;
import protocol.Level2;
import protocol.Options;
import protocol.Pair2;
import protocol.Triple;
import protocol.error.NestedProtocolError;
import protocol.error.UnsupportedVersionError;

public final class FrameProcessor
{
  public final HeaderFormat headerCodec;
  public final PayloadFormat payloadCodec;
  public final Level2 version;
  public final ChainedStackTrimmer signer;

  /**
   * Only version is null-checked here; the codecs and signer are stored as given and cast to
   * concrete types when used.
   */
  public FrameProcessor(Level2 version, HeaderCodec headerCodec, PayloadCodec payloadCodec, ChainedStackTrimmer signer)
  {
    Preconditions.checkNotNull(version);
    this.version = version;
    this.headerCodec = headerCodec;
    this.signer = signer;
    this.payloadCodec = payloadCodec;
  }

  /**
   * Subtracts from a 131070-byte budget in order: header size, a cap at 65535, the MAC block size,
   * rounding down to a multiple of signer.maxLength, and the payload block size. Example with an
   * 8-byte header, 16-byte MAC block, maxLength 16 and block size 16: 131062 is capped to 65535,
   * minus 16 gives 65519, rounded down to 65504, minus 16 gives 65488.
   */
  public final int maxPayloadSize()
  {
    Preconditions.checkNonNegative(131070);
    int headerSize = ((FixedSizeCodec) headerCodec).size;
    int maxFrameDataSize = 131070 - headerSize;
    if (maxFrameDataSize < 0) {
      throw new IllegalArgumentException("min frame data size underrun - exp(min): " + headerSize + "; got: " + 131070);
    }
    if (maxFrameDataSize > 65535) {
      maxFrameDataSize = 65535;
    }

    ChainedStackTrimmer signer = this.signer;
    Preconditions.checkNonNegative(maxFrameDataSize);
    int unsignedSize = maxFrameDataSize - ((ByteCipher) signer.mac).getBlockSize();
    // A negative result here or after the next subtraction throws IllegalArgumentException instead
    // of returning a negative size.
    int alignedSize = unsignedSize - unsignedSize % signer.maxLength;
    if (alignedSize < 0) {
      throw new IllegalArgumentException("min frame data size underrun: 131070");
    }

    PayloadCodec payloadCodec = (PayloadCodec) this.payloadCodec;
    Preconditions.checkNonNegative(alignedSize);
    int maxRawSize = alignedSize - payloadCodec.blockSize;
    if (maxRawSize < 0) {
      throw new IllegalArgumentException("invalid 'maxPayloadDataSize' -> 'maxRawSize': " + maxRawSize);
    }
    if (maxRawSize < 0) {
      throw new IllegalArgumentException("min frame data size underrun: 131070");
    }
    return maxRawSize;
  }

  public final Pair2 decodeFrame(Composite frame)
    throws HeaderParseException
  {
    Header header = frame.header;

    if (header == null)
    {
      throw new HeaderMismatchException();
    }
    // The version is checked before the payload is examined, so a frame of another version fails
    // with UnsupportedVersionError even if its payload is malformed.
    if (!version.equals(header.mode)) {
      throw new UnsupportedVersionError(version, header.mode);
    }
    AbstractBytes payloadData = frame.middle;
    int payloadLength;
    // A null payload counts as length 0, so it passes only against a header length of 0.
    if (payloadData == null)
    {
      payloadLength = 0;
    } else
      payloadLength = payloadData.size;
    int headerLength = header.length;
    if (headerLength != payloadLength) {
      throw new WrappedParseException("payload data length mismatch - header:" + headerLength + "; got: " + payloadLength);
    }
    Triple payload = null;
    // The payload is decoded, and decrypted if the codec has a cipher, before the hash is
    // verified, so decoding failures surface as NestedProtocolError ahead of any hash error.
    if (payloadData != null) {
      try {
        payload = (Triple) ((PayloadCodec) payloadCodec).convert(payloadData);
      }
      catch (HeaderParseException e) {
        throw new NestedProtocolError(e);
      }
    }
    HexBytes headerData = frame.left;
    HexBytes hash = frame.right;
    if ((hash == null) || (headerData == null)) {
      throw new VerificationException("unable to verify hash");
    }
    // The signed data is the header bytes followed by the payload bytes, the same concatenation
    // encodeFrame hashes.
    BufferWriter writer = new BufferWriter();
    writer.writeBuffer(headerData);
    if (payloadData != null) {
      writer.writeBuffer(payloadData);
    }
    HexBytes signedData = writer.toByteString();

    ChainedStackTrimmer signer = this.signer;
    Preconditions.checkNotNull(signedData);
    int macSize = ((ByteCipher) signer.mac).getBlockSize();
    int hashSize = hash.size;
    // A hash shorter than one MAC block is rejected outright; an exact block is compared with
    // padToBlock of the signed data.
    if (hashSize < macSize) {
      throw new MessageParseException("invalid size - exp: " + macSize + "; got: " + hash.size);
    }
    if (hashSize == macSize) {
      try {
        ChainedStackTrimmer.verify(signer.padToBlock(signedData), hash);
      } catch (HeaderParseException e) {
        throw new HeaderParseException("signature calculation failed", e);
      }
    } else {
      // the hash carries extra leading bytes that are signed together with the frame data
      BufferReader reader = new BufferReader(hash);
      // Example with a 16-byte MAC block and a 20-byte hash: the first 4 bytes are the prefix and
      // the last 16 the MAC, which must match the signed data followed by that prefix.
      HexBytes hashPrefix = reader.readSlice(hashSize - macSize);
      HexBytes mac = reader.readSlice(macSize);
      HexBytes[] parts = { signedData, hashPrefix };
      try {
        ChainedStackTrimmer.verify(HexBytes.wrap(((ByteCipher) signer.mac).encryptAll(parts)), mac);
      } catch (HeaderParseException e) {
        throw new HeaderParseException("signature calculation failed", e);
      }
    }
    // Only the header's options and the decoded payload are returned; version and length were
    // consumed by the checks.
    return new Pair2(header.prefix, payload);
  }

  public final Composite encodeFrame(Pair2 pair)
    throws HeaderParseException
  {
    Options options = pair.first;
    if (options == null) {
      throw new WrappedParseException("missing header");
    }
    Triple payload = pair.second;
    // Stays null when the pair has no payload, giving a frame with no payload bytes and header
    // length 0.
    HexBytes payloadData = null;

    if (payload != null) {
      try {
        PayloadCodec codec = (PayloadCodec) payloadCodec;
        byte[] bytes;
        try {
          // A fresh encoder is taken because writePayload checksums everything the writer already
          // holds.
          BufferWriter payloadWriter = codec.createEncoder();
          codec.writePayload(payload, payloadWriter);
          bytes = payloadWriter.toByteArray();
          // Encryption runs after writePayload has written its checksum, so that checksum covers
          // the plaintext.
          if (codec.cipher != null) {
            HexBytes plain = HexBytes.wrap(bytes);
            try {
              bytes = codec.cipher.encrypt(plain);
            } catch (HeaderParseException e) {
              throw new HeaderParseException("encrypt failed", e);
            }
          }
        } catch (RuntimeException e) {
          throw new HeaderParseException("internal error", e);
        }
        payloadData = HexBytes.wrap(bytes);
      } catch (HeaderParseException e) {
        throw new WrappedParseException("invalid payload", e);
      }
    }
    // The header length records the size after encryption, which is what readFrame slices and
    // decodeFrame compares.
    int payloadLength = payloadData == null ? 0 : payloadData.size;

    BufferWriter writer = new BufferWriter();
    Header header = new Header(options, version, payloadLength);

    HexBytes headerData;
    try {
      headerData = HexBytes.wrap((byte[]) ((FixedSizeCodec) headerCodec).encode(header));
    }
    catch (HeaderParseException e)
    {
      throw new WrappedParseException("invalid header: " + options, e);
    }
    writer.writeBuffer(headerData);
    if (payloadData != null) {
      writer.writeBuffer(payloadData);
    }
    // The hash is padToBlock of header plus payload bytes, the value decodeFrame's single-block
    // branch recomputes.
    HexBytes hash = signer.padToBlock(writer.toByteString());
    if (hash == null) {
      throw new HeaderParseException("internal error: unexpected hash");
    }
    return new Composite(header, headerData, payloadData, hash);
  }
}

/*
 * Shared base for codecs. It holds reader options, an encoder factory and a buffer size, and
 * builds a BufferReader over input bytes or a BufferWriter whose starting capacity is bufferSize.
 */
package app.codec;

import app.helpers.Preconditions;

import app.keychain.BleOptions;
import app.keychain.EncoderFactory;

import bytes.BufferReader;
import bytes.BufferView;
import bytes.BufferWriter;

import app.bytes2.AbstractBytes;
import app.bytes2.HexBytes;

import parseerrors.HeaderMismatchException;
import parseerrors.HeaderParseException;

public abstract class CodecBase {
    /**
     * Throws when fewer than n bytes remain, reporting the needed end offset against the source's
     * total size; e.g. offset 4 and n 8 with 6 remaining reports 12.
     */
    public static void checkAvailable(final BufferView input, final int n) throws HeaderMismatchException {
        Preconditions.checkNotNull(input);
        Preconditions.checkNonNegative(n);
        if (input.remaining() < n) {
            throw new HeaderMismatchException(input.offset + n, ((AbstractBytes) input.source).size);
        }
    }

    public BleOptions reader = new BleOptions();

    public EncoderFactory encoderFactory = new EncoderFactory(null);

    /**
     * Starting capacity handed to BufferWriter; FixedSizeCodec replaces it with its own size.
     */
    public int bufferSize = 16;

    public final BufferReader createInput(final HexBytes bytes) {
        reader.getClass(); // implicit null check
        Preconditions.checkNotNull(bytes);
        return new BufferReader(bytes);
    }

    /**
     * Any RuntimeException from the null check or writer construction is rethrown as
     * HeaderParseException.
     */
    public final BufferWriter createEncoder() throws HeaderParseException {
        try {
            encoderFactory.getClass(); // implicit null check
            return new BufferWriter(bufferSize);
        } catch (RuntimeException e) {
            throw new HeaderParseException("internal error: failed to create encoder instance", e);
        }
    }
}

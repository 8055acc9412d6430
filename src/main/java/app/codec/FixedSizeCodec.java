/*
 * Converts between objects and byte forms that must be exactly size bytes long. convert rejects
 * shorter input always and longer input when checkOverflow is set, then passes a reader to the
 * subclass's decodeBody. encode runs encodeBody into a writer sized to size and rejects any output
 * of another length. RuntimeExceptions raised in either path are wrapped in HeaderParseException.
 */
package app.codec;


import app.helpers.Preconditions;

import app.bytes2.AbstractBytes;
import app.bytes2.ByteSource;
import app.bytes2.HexBytes;
import app.convert.Converter;
import bytes.BufferReader;
import bytes.BufferWriter;
import parseerrors.HeaderMismatchException;
import parseerrors.HeaderParseException;
import parseerrors.MessageParseException;
import parseerrors.WrappedParseException;
import protocol.error.UnsupportedTypeError;
import protocol.error.UnsupportedVersionError;

public abstract class FixedSizeCodec<T> extends CheckedCodec implements Converter {
    public final int size;

    @Override
    public final T convert(final ByteSource bytes) throws HeaderParseException {
        Preconditions.checkNotNull(bytes);
        final int available = ((AbstractBytes) bytes).size;
        // E.g. size 8 with 5 bytes available throws HeaderMismatchException(8, 5).
        if (size > available) {
            throw new HeaderMismatchException(size, available);
        }
        // E.g. size 8 with 10 bytes available reports 2 remaining bytes; with checkOverflow false
        // those extra bytes are passed to decodeBody.
        if (checkOverflow && size < available) {
            throw new HeaderParseException("overfull buffer - remaining bytes: " + (available - size));
        }
        try {
            // The cast to T is unchecked and erased, so a decodeBody result of the wrong type
            // fails only where the caller uses it.
            @SuppressWarnings("unchecked")
            final T result = (T) decodeBody(createInput((HexBytes) bytes));
            return result;
        } catch(RuntimeException e) {
            throw new HeaderParseException("internal error", e);
        }
    }

    public final Object encode(final Object object) throws HeaderParseException {
        Preconditions.checkNotNull(object);
        try {
            final BufferWriter encoder = createEncoder();
            encodeBody(object, encoder);
            // count is the number of bytes encodeBody wrote, e.g. 3 for size 4 gives "exp:4; got:
            // 3".
            final int result = encoder.count;
            if (result != size) {
                throw new HeaderParseException("internal error: doEncode(..) returned too less/much data - exp:" + size + "; got: " + result);
            }
            return encoder.toByteArray();
        } catch (RuntimeException e) {
            throw new HeaderParseException("internal error", e);
        }
    }

    public FixedSizeCodec(final int size) {
        Preconditions.checkNonNegative(size);
        // size can't be changed after creation
        this.size = size;
        Preconditions.checkNonNegative(size);
        // Makes createEncoder's writer start with exactly size bytes of capacity.
        bufferSize = size;
    }

    public abstract Object decodeBody(final BufferReader input) throws UnsupportedTypeError, UnsupportedVersionError, MessageParseException, WrappedParseException;
    public abstract void encodeBody(final Object object, final BufferWriter encoder) throws HeaderParseException;
}

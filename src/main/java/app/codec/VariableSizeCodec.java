/*
 * Decodes without checking the input length first: the subclass's decodeBody reads as much as it
 * needs from a BufferReader, and RuntimeExceptions become HeaderParseException. No encode method
 * is defined here, so encodeBody is only reached through subclass or caller code.
 */
package app.codec;

import app.helpers.Preconditions;

import app.bytes2.ByteSource;
import app.bytes2.HexBytes;
import app.convert.Converter;
import bytes.BufferReader;
import bytes.BufferWriter;
import parseerrors.HeaderMismatchException;
import parseerrors.HeaderParseException;
import parseerrors.StringParseException;
import parseerrors.WrappedParseException;

public abstract class VariableSizeCodec<T> extends CodecBase implements Converter {
    @Override
    public final T convert(final ByteSource bytes) throws HeaderParseException {
        Preconditions.checkNotNull(bytes);
        try {
            // The unchecked cast to T is erased and cannot throw here.
            @SuppressWarnings("unchecked")
            final T result = (T) decodeBody(createInput((HexBytes) bytes));
            return result;
        } catch (RuntimeException e) {
            throw new HeaderParseException("internal error", e);
        }
    }

    public abstract Object decodeBody(final BufferReader input) throws HeaderMismatchException, WrappedParseException;
    /**
     * Writes the object into a caller-supplied BufferWriter; no size check follows it in this
     * class.
     */
    public abstract void encodeBody(final Object object, final BufferWriter encoder) throws WrappedParseException, StringParseException;
}

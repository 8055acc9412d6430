package app.convert;

import app.bytes2.ByteSource;
import parseerrors.HeaderParseException;

/**
 * Produces a value of type {@code T} from a {@link ByteSource}.
 */
public interface Converter<T>
{
    /**
     * Converts the given byte source into a value.
     * @param byteSource The source to read from.
     * @return The converted value.
     */
    T convert(ByteSource byteSource) throws HeaderParseException;
}

/*
 * Holds a non-null size and an options byte value in final fields. The one-argument constructor
 * fills options with HexBytes.EMPTY2, and both constructors reject nulls through Preconditions.
 */
package codec.types;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

import app.bytes2.HexBytes;

public final class DefaultRequest extends ReflectiveValue {
    public final UnsignedShort size;
    public final HexBytes options;

    public DefaultRequest(final UnsignedShort size) {
        this(size, HexBytes.EMPTY2);
    }

    public DefaultRequest(final UnsignedShort size, final HexBytes options) {
        super(5);
        Preconditions.checkNotNull(size);
        Preconditions.checkNotNull(options);
        this.size = size;
        this.options = options;
    }
}

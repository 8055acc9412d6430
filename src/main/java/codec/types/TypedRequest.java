/*
 * Holds a request's source counter, a flags number and config bytes in final fields, and rejects a
 * null source or config when it is built.
 */
package codec.types;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

import app.bytes2.HexBytes;

import protocol.Counter16;

public final class TypedRequest extends ReflectiveValue {
    public final Counter16 source;
    public final int flags;
    public final HexBytes config;

    public TypedRequest(final Counter16 source, final int flags, final HexBytes config) {
        super(5);
        Preconditions.checkNotNull(source);
        // flags is checked against the bounds 1 and 4 before any field is assigned, so a failed
        // check throws and leaves no partly built request.
        Preconditions.checkRange(flags, 1, 4);
        Preconditions.checkNotNull(config);
        this.source = source;
        this.flags = flags;
        this.config = config;
    }
}

/*
 * Carries the protocol identifier of a session; SessionFactory requires it to equal its own
 * expected protocol.
 */
package app.handshake;

import app.bytes2.HexBytes;
import app.core.ReflectiveValue;
import app.helpers.Preconditions;

import codec.types.UnsignedShort;

public final class HandshakeHeader extends ReflectiveValue {
    public final UnsignedShort protocol;

    /**
     * Passes empty byte values to the other constructor.
     */
    public HandshakeHeader(UnsignedShort unsignedShort, long value) {
        this(unsignedShort, HexBytes.EMPTY2, HexBytes.EMPTY2);
    }

    public HandshakeHeader(UnsignedShort unsignedShort, HexBytes hexBytes, HexBytes hexBytes2) {
        super(5);
        Preconditions.checkNotNull(unsignedShort);
        Preconditions.checkNotNull(hexBytes);
        Preconditions.checkNotNull(hexBytes2);
        this.protocol = unsignedShort;
    }
}

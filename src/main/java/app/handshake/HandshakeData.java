/*
 * Holds the result of a completed client handshake: session ID, session header and key provider,
 * each checked non-null at construction. sessionId and message stay assignable, and SessionFactory
 * rejects a result whose sessionId is null.
 */
package app.handshake;

import app.core.ReflectiveValue;
import app.helpers.Preconditions;
import app.keys.KeyProvider;

import protocol.Counter16;

public final class HandshakeData extends ReflectiveValue {
    public Counter16 sessionId;
    public HandshakeHeader message;
    public final KeyProvider payload;

    public HandshakeData(Counter16 counter16, HandshakeHeader handshakeHeader, KeyProvider payload) {
        super(5);
        Preconditions.checkNotNull(counter16);
        Preconditions.checkNotNull(handshakeHeader);
        Preconditions.checkNotNull(payload);
        this.sessionId = counter16;
        this.message = handshakeHeader;
        this.payload = payload;
    }
}

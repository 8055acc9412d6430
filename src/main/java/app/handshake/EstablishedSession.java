/*
 * Represents a session made from a finished handshake: its session ID, the frame codec used for it
 * and a callback, all checked non-null at construction. open starts true, and ensureOpen throws
 * SessionClosedException once it is false; FrameReceiver calls it before using codec to decode
 * error frames.
 */
package app.handshake;

import app.core.ReflectiveValue;
import app.helpers.Preconditions;

import auth.SessionClosedException;

import callback.Callback;

import protocol.Counter16;
import protocol.codec.FrameProcessor;

public final class EstablishedSession extends ReflectiveValue {
    public boolean open = true;
    public final Counter16 sessionId;
    public FrameProcessor codec;
    public final Callback keys;

    public final void ensureOpen() throws SessionClosedException {
        if (!this.open) {
            throw new SessionClosedException();
        }
    }

    public EstablishedSession(Counter16 counter16, HandshakeHeader handshakeHeader, FrameProcessor frameProcessor, Callback callback) {
        super(5);
        Preconditions.checkNotNull(counter16);
        Preconditions.checkNotNull(frameProcessor);
        Preconditions.checkNotNull(callback);
        this.sessionId = counter16;
        this.codec = frameProcessor;
        this.keys = callback;
    }
}

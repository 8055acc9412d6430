package exchange;

import app.handshake.HandshakeData;
import auth.HandshakeResultException;
import codec.types.DefaultRequest;
import codec.types.TypedRequest;
import handshakeerrors.HandshakeException;

/**
 * One side of a session handshake: the session request to send, each handshake step in turn,
 * and the session keys once it is complete.
 */
public interface Handshake {
    DefaultRequest start();

    TypedRequest process(TypedRequest request) throws HandshakeException;

    boolean isComplete();

    HandshakeData result() throws HandshakeResultException;

    void reset();
}

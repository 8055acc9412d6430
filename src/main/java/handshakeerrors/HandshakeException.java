package handshakeerrors;

/**
 * A session handshake step failed: bad step data, a key block mismatch or an internal error.
 */
public class HandshakeException extends Exception {
    public HandshakeException(String message) {
        super(message);
    }

    public HandshakeException(String message, Throwable cause) {
        super(message, cause);
    }
}

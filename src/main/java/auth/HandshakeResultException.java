package auth;

/**
 * The result of a completed handshake could not be turned into session keys.
 */
public class HandshakeResultException extends Exception {
    public HandshakeResultException(String message, Throwable cause) {
        super(message, cause);
    }
}

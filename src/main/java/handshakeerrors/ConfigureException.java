package handshakeerrors;

import auth.HandshakeResultException;

/**
 * Deriving the session keys from the handshake's key blocks failed.
 */
public final class ConfigureException extends HandshakeResultException {
    public ConfigureException(Throwable cause) {
        super("failed to configure session keys", cause);
    }

    public ConfigureException(String message, Throwable cause) {
        super(message, cause);
    }
}

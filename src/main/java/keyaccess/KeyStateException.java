package keyaccess;

import keyerrors.KeyAccessException;

/**
 * Session keys could not be turned into a frame codec.
 */
public class KeyStateException extends KeyAccessException {
    public KeyStateException(String message, Throwable cause) {
        super(message, cause);
    }
}

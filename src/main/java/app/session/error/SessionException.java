package app.session.error;

import app.auth.ErrorDetail;

import app.error.DeviceException;

/**
 * Base exception for session errors.
 */
public class SessionException extends DeviceException {

    public SessionException(String message, Exception cause) {
        super(message, cause);
    }

    public SessionException(ErrorDetail detail) {
        super(detail);
    }

    /**
     * Passes no message or cause up to DeviceException.
     */
    public SessionException() {
    }

    // The code is not part of the message.
    public SessionException(int code) {
        super("TA number overflow");
    }
}

package app.session.error;

import app.auth.ErrorDetail;

/**
 * Thrown when local session authentication fails.
 * 
 * @param code The error code.
 * @param detail The authentication detail.
 */
public final class LocalAuthException extends ShsException {

    public LocalAuthException(int code, ErrorDetail detail) {
        // The detail becomes the exception cause. The description text never reaches the message.
        super(code, "local session authentication failed ", detail);
    }
}

package app.session.error;

import app.error.NoResponseException;

/**
 * Thrown when session initialization times out.
 * 
 * @param code The error code.
 */
public final class SessionTimeoutException extends ShsException {

    public SessionTimeoutException(int code, NoResponseException cause) {
        // The NoResponseException is kept as the cause, and the message holds only the code.
        super(code, "session initialization timeout", cause);
    }
}

package app.session.error;

import app.error.ErrorCodeException;

/**
 * Thrown when remote session authentication fails.
 * 
 * @param code The error code for the authentication process.
 * @param cause The underlying cause of the error.
 */
public final class RemoteAuthException extends ShsException {

    public RemoteAuthException(int code, ErrorCodeException cause) {
        // The message comes from the code alone, so this description is not part of it.
        super(code, "remote session authentication failed", cause);
    }
}

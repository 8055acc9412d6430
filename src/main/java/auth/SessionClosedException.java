package auth;

import app.error.DeviceException;

/**
 * Thrown by EstablishedSession.ensureOpen once the session is closed.
 */
public final class SessionClosedException extends DeviceException {
    public SessionClosedException() {
    }

    public SessionClosedException(Throwable cause) {
        super(cause);
    }
}

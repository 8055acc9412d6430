package auth;

/**
 * Thrown by EstablishedSession.ensureOpen once the session is closed.
 */
public final class SessionClosedException extends Exception {
}

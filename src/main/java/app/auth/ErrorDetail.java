package app.auth;

/**
 * The detail a session error carries as its cause.
 */
public class ErrorDetail extends Exception {
}

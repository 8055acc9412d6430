/*
 * Thrown by StatusException.throwForStatus when the decoded status code is 12.
 */
package errors2;

public final class AuthException extends StatusException {
}

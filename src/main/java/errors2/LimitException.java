/*
 * Thrown by StatusException.throwForStatus when the decoded status code is 8 or 11.
 */
package errors2;

public final class LimitException extends StatusException {
}

/*
 * Thrown by StatusException.throwForStatus when the decoded status code is 3.
 */
package errors2;

public final class ClosedException extends StatusException {
}

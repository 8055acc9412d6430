/*
 * Thrown by StatusException.throwForStatus when the decoded status code is 5.
 */
package errors2;

public final class TimeoutException extends StatusException {
}

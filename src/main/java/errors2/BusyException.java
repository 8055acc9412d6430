/*
 * Thrown by StatusException.throwForStatus when the decoded status code is 32.
 */
package errors2;

public final class BusyException extends StatusException {
}

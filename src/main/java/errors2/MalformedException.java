/*
 * Thrown by StatusException.throwForStatus when the decoded status code is 9 or 34.
 */
package errors2;

public final class MalformedException extends StatusException {
}

/*
 * Thrown by StatusException.throwForStatus when the decoded status code is 7.
 */
package errors2;

public final class ChecksumException extends StatusException {
}

/*
 * Thrown by StatusException.throwForStatus when the decoded status code is 2 or 36.
 */
package errors2;

public final class VersionException extends StatusException {
}

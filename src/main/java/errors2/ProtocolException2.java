/*
 * Thrown by StatusException.throwForStatus when the decoded status code is 4 or 6.
 */
package errors2;

public final class ProtocolException2 extends StatusException {
}

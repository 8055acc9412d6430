/*
 * A StatusException subtype with no fields, only the implicit default constructor.
 */
package errors2;

public final class FailureException extends StatusException {
}

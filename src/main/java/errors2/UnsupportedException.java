/*
 * A StatusException subtype that adds nothing beyond its own type and default constructor.
 */
package errors2;

public final class UnsupportedException extends StatusException {
}

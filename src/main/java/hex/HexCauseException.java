/*
 * Unchecked exception whose getCause returns the Exception given to the constructor, kept in its
 * own field.
 */
package hex;

public final class HexCauseException
extends IllegalStateException {
    public Throwable cause;

    public HexCauseException(String message, Exception cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}

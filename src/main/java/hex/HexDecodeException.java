/*
 * Unchecked exception thrown when hex decoding fails; getCause returns the constructor's
 * Exception, kept in its own field.
 */
package hex;

public final class HexDecodeException
extends IllegalStateException {
    public Throwable cause;

    public HexDecodeException(String message, Exception cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}

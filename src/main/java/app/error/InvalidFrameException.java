/*
 * Device error for a bad response frame: a fixed message with a cause, or a custom message.
 */
package app.error;

public final class InvalidFrameException extends DeviceException {
    public InvalidFrameException(Exception e) {
        super("invalid response frame", e);
    }

    public InvalidFrameException(String err) {
        super(err);
    }
}

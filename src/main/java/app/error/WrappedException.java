/*
 * Device error wrapping another exception, with or without its own message.
 */
package app.error;

public final class WrappedException extends DeviceException {
    public WrappedException(Exception e) {
        super(e);
    }

    public WrappedException(String err, Exception e) {
        super(err, e);
    }
}

/*
 * Device error that always carries both a message and its cause.
 */
package app.error;

public final class DetailedException extends DeviceException {
    public DetailedException(String message, Exception cause) {
        super(message, cause);
    }
}

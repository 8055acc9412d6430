/*
 * Device error with the fixed message "no response" and no cause.
 */
package app.error;

public final class NoResponseException extends DeviceException {
    public NoResponseException() {
        super("no response");
    }
}

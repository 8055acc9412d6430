/*
 * Base transfer error for the device errors here; its constructors allow no details, a message, a
 * message with a cause, or a cause alone.
 */
package app.error;

import app.errors.TransferException;

public class DeviceException extends TransferException {
    public DeviceException() {
    }

    public DeviceException(String err) {
        super(err);
    }

    public DeviceException(String err, Exception e) {
        super(err, e);
    }

    public DeviceException(Throwable cause) {
        super(cause);
    }
}

/*
 * Device error that wraps an I/O failure as its cause.
 */
package app.error;

import java.io.IOException;

public final class IoErrorException extends DeviceException {
    public IoErrorException(IOException e) {
        super(e);
    }
}

/*
 * Checked IOException subtype for transfer failures, offering constructors with no arguments, a
 * message, a message and cause, or a cause alone.
 */
package app.errors;

import java.io.IOException;

public class TransferException extends IOException {
    public TransferException() {
    }

    public TransferException(String message) {
        super(message);
    }

    public TransferException(String message, Exception cause) {
        super(message, cause);
    }

    public TransferException(Throwable cause) {
        super(cause);
    }
}

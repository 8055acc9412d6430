/*
 * IOException that carries another failure as its cause, with or without its own message.
 */
package errors;

import java.io.IOException;

public class WrappedIoException extends IOException {
    public WrappedIoException(final String message, final Exception e) {
        super(message, e);
    }

    public WrappedIoException(final Throwable cause) {
        super(cause);
    }
}

/*
 * Open wrapped I/O error for protocol failures, built from a cause alone or a message with a
 * cause; ProtocolWrapperException extends it.
 */
package app.error;

import errors.WrappedIoException;

public class ProtocolException2 extends WrappedIoException {
    public ProtocolException2(Throwable cause) {
        super(cause);
    }

    public ProtocolException2(String message, Exception cause) {
        super(message, cause);
    }
}

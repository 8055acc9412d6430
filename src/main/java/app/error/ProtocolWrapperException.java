/*
 * Protocol error that takes another wrapped I/O error as its cause.
 */
package app.error;

import errors.WrappedIoException;

public final class ProtocolWrapperException extends ProtocolException2 {
    public ProtocolWrapperException(WrappedIoException e) {
        super(e);
    }
}

/*
 * Broken-pipe error for a missing connection, either wrapping another broken-pipe error or using
 * the fixed message "not connected".
 */
package app.error;

import errors.BrokenPipeException;

public final class NotConnectedException extends BrokenPipeException {
    public NotConnectedException(BrokenPipeException ex) {
        super(ex);
    }

    public NotConnectedException() {
        super("not connected");
    }
}

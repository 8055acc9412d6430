/*
 * Device-level error for a command, built from a message with its cause or from a header parse
 * failure.
 */
package app.error;

import parseerrors.HeaderParseException;

public final class CommandException extends DeviceException {
    public CommandException(String err, Exception e) {
        super(err, e);
    }

    public CommandException(HeaderParseException ex) {
        super(ex);
    }
}

/*
 * Device error for a bad response, built from a header parse failure or a message with a cause.
 */
package app.error;

import parseerrors.HeaderParseException;

public final class ResponseException extends DeviceException {
    public ResponseException(HeaderParseException ex) {
        super(ex);
    }

    public ResponseException(String err, Exception e) {
        super(err, e);
    }
}

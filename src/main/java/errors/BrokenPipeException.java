/*
 * IOException for a broken pipe, built with no message, with a given message, or with another
 * BrokenPipeException as cause under the message "broken pipe".
 */
package errors;

import java.io.IOException;

public class BrokenPipeException  extends IOException {
    public BrokenPipeException() { }
    public BrokenPipeException(final BrokenPipeException cause) {
        super("broken pipe", cause);
    }
    public BrokenPipeException(final String message) {
        super(message);
    }
}

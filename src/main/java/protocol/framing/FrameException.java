/*
 * A TransferException for framing: a RuntimeException cause gets the fixed message "failed to
 * create frame", otherwise the given message is used.
 */
package protocol.framing;

import app.errors.TransferException;

public class FrameException extends TransferException {

	public FrameException(RuntimeException cause) {
		super("failed to create frame", cause);
	}

	public FrameException(String message) {
		super(message);
	}
}

/*
 * A FrameException built only from a message, with no cause attached.
 */
package protocol.framing;

public final class FrameMessageException extends FrameException {

	public FrameMessageException(String message) {
		super(message);
	}

}

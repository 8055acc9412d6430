/*
 * A FrameException built only from a RuntimeException, so it always takes the fixed frame-creation
 * message.
 */
package protocol.framing;

public final class FrameCauseException extends FrameException {

	public FrameCauseException(RuntimeException cause) {
		super(cause);
	}
}

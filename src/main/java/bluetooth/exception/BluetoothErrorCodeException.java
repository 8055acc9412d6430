/*
 * An I/O failure that wraps a cause and keeps a numeric code, both as a field and inside the
 * message.
 */
package bluetooth.exception;

import errors.WrappedIoException;

public final class BluetoothErrorCodeException extends WrappedIoException {

	/**
	 * Error code included in the message
	 */
	public final int errorCode;

	public BluetoothErrorCodeException(final int errorCode, final String msg,
			final Exception e) {
		super(buildMessage(errorCode, msg), e);
		this.errorCode = errorCode;
	}

	/**
	 * Example: code 5 with "busy" gives "EC:  5 - busy", and a null msg gives "EC:  5"; if a
	 * RuntimeException occurs, msg itself is returned, possibly null.
	 */
	private static String buildMessage(final int errorCode, final String msg) {
		try {
			final StringBuilder sb = new StringBuilder();
			sb.append("EC:  ").append(errorCode);
			if (msg != null) {
				sb.append(" - ").append(msg);
			}
			return sb.toString();
		} catch (final RuntimeException re) {
			return msg;
		}
	}

}

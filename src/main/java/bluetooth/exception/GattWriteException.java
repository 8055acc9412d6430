/*
 * An IOException built from an I/O cause, from an interruption while awaiting a write result, or
 * from a plain message; the interruption case gets a fixed message.
 */
package bluetooth.exception;

import java.io.IOException;

public final class GattWriteException extends IOException {

	public GattWriteException(final IOException e) {
		super(e);
	}

	public GattWriteException(final InterruptedException e) {
		super("interrupted while waiting for writeCharacteristic() result", e);
	}

	public GattWriteException(final String msg) {
		super(msg);
	}
}

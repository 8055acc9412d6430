/*
 * A BrokenPipeException subtype that can be thrown with or without a message.
 */
package bluetooth.exception;

import errors.BrokenPipeException;

public final class BluetoothStatusException extends BrokenPipeException {

	public BluetoothStatusException() {
		super();
	}

	public BluetoothStatusException(String msg) {
		super(msg);
	}
}

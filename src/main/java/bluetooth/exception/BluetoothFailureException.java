/*
 * A final, message-only subtype of BluetoothException that sits outside the operation branch.
 */
package bluetooth.exception;

public final class BluetoothFailureException extends BluetoothException {

	public BluetoothFailureException(String msg) {
		super(msg);
	}

}

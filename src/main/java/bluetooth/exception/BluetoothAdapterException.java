/*
 * A final, message-only subtype of BluetoothConnectException, so handlers for connect or operation
 * failures also catch it.
 */
package bluetooth.exception;

public final class BluetoothAdapterException extends BluetoothConnectException {

	public BluetoothAdapterException(String msg) {
		super(msg);
	}
}

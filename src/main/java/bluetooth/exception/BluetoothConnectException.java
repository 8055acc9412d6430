/*
 * A message-only failure that sits between BluetoothOperationException and its adapter subtype.
 */
package bluetooth.exception;

public class BluetoothConnectException extends BluetoothOperationException {

	public BluetoothConnectException(String msg) {
		super(msg);
	}
}

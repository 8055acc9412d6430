/*
 * A message-only BluetoothException; the connect and disabled exceptions extend it.
 */
package bluetooth.exception;

public class BluetoothOperationException extends BluetoothException {

	public BluetoothOperationException(String msg) {
		super(msg);
	}
}

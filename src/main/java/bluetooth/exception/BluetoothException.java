/*
 * A message-only IOException that BluetoothOperationException and BluetoothFailureException
 * extend.
 */
package bluetooth.exception;

import java.io.IOException;

public class BluetoothException extends IOException {

	public BluetoothException(String msg) {
		super(msg);
	}
}

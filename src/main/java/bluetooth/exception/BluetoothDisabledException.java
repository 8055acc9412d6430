/*
 * An operation failure with a fixed message and no constructor arguments.
 */
package bluetooth.exception;

public final class BluetoothDisabledException
		extends BluetoothOperationException {

	public BluetoothDisabledException() {
		super("BT disabled");
	}
}

package protocol.frame;

import app.bluetooth2.ConnectionOptions;
import ble.GattConnection;
import bluetooth.exception.BluetoothOperationException;

/**
 * Lifecycle checks plus listener registration; listen declares BluetoothOperationException, so
 * registration can fail. Over the scanner: isValid tells whether a scan runs, isReady stops it
 * (true if one ran), reset tells whether a new scan may start, listen starts one, isEnabled tells
 * whether Bluetooth is on.
 */
public abstract interface FrameCodec {
  public abstract void listen(FrameListener listener)
    throws BluetoothOperationException;

  public abstract boolean isEnabled();

  public abstract boolean isReady() throws BluetoothOperationException;

  public abstract boolean isValid();

  public abstract boolean reset();

  public abstract GattConnection createFrame(ConnectionOptions options);
}

package protocol.frame;

import app.bluetooth2.ConnectionOptions;
import ble.GattConnection;
import bluetooth.exception.BluetoothOperationException;

/**
 * Lifecycle checks plus listener registration; listen declares BluetoothOperationException, so
 * registration can fail.
 */
public abstract interface FrameCodec {
  public abstract void listen(FrameListener listener)
    throws BluetoothOperationException;

  public abstract boolean isEnabled();

  public abstract boolean isReady();

  public abstract boolean isValid();

  public abstract boolean reset();

  public abstract GattConnection createFrame(ConnectionOptions options);
}

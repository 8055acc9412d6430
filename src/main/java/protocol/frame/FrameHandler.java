package protocol.frame;

import ble.GattConnection;
import bluetooth.exception.BluetoothStatusException;
import service.Lifecycle;
import service.Service;

/**
 * A Service and Lifecycle whose frame-type query can throw BluetoothStatusException.
 */
public abstract interface FrameHandler extends Service, Lifecycle
{
  GattConnection.Status getFrameType()
    throws BluetoothStatusException;
}

package protocol.frame;

import app.transport.MessageChannel;
import bluetooth.exception.BluetoothStatusException;
import service.Lifecycle;
import service.Service;

/**
 * A Service and Lifecycle whose writer query can throw BluetoothStatusException.
 */
public abstract interface FrameHandler extends Service, Lifecycle
{
  MessageChannel getWriter()
    throws BluetoothStatusException;
}

/*
 * Runs one of two blocking device jobs as a Callable, and the constructor used to build it decides
 * which one. The boot path looks up a session for a device id through DeviceRegistry and returns
 * it only when its SecureStorage connection is valid. The encoder path polls the system at a
 * converter's address and returns the encoder id. The untyped input and connection fields hold
 * different types on each path, and call casts them according to taskType. Failures surface as
 * KeyDeviceException or CodedException with a numeric code.
 */
package firmware.task;

import keyerrors.KeyDeviceException;
import crypto.SecureStorage;
import crypto.SessionManager;
import registry.DeviceRegistry;
import app.progress.ProgressTracker;
import app.session.AccountSession;
import errors3.CodedException;
import errors.PlatformException;
import failures.ConnectionException;
import results.PollingResult;
import conversion.Converter;
import app.wrapper2.ScannerWrapper;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DeviceConnectTask implements Callable {
  public Object input;

  public Object connection;
  /**
   * Set to 0 by the device-id constructor and to 1 by the encoder constructor; any value other
   * than 0 takes the encoder branch in call.
   */
  public final int taskType;

  public final Logger log;

  public DeviceConnectTask(String deviceId, DeviceRegistry controller) {
    this.taskType = 0;
    this.log = Logger.getLogger("ConnectBootDeviceTask");
    this.input = deviceId;
    this.connection = controller;
  }

  @Override
  public final Object call() throws KeyDeviceException, ConnectionException, CodedException {
    switch (this.taskType) {
      case 0:
        this.log.log(Level.INFO, "Call ConnectBootDeviceTask");
        DeviceRegistry controller = (DeviceRegistry) this.connection;
        SessionManager manager = SessionManager.instance;
        String deviceId = (String) this.input;
        controller.getClass();
        AccountSession connectBluetoothDevice = (AccountSession) DeviceRegistry.find(manager, deviceId, "", ProgressTracker.class);
        if (connectBluetoothDevice != null) {
          // A session is returned only if its connection reports valid; an invalid connection and
          // a session that was not found both fail with code 2.
          if (!((SecureStorage) connectBluetoothDevice.connection).isValid()) {
            throw new CodedException("BT Connection FAIL", 2);
          }
          return connectBluetoothDevice;
        }
        throw new CodedException("BTBootloader is null", 2);
      default:
        this.log.log(Level.INFO, "Call EncoderIdTask");
        try {
          PollingResult encoderResponse = ((ScannerWrapper) this.input).api.pollSystem(
              ((Converter) this.connection).getAddress(), (short) 0);
          int status = encoderResponse.status;
          // A non-negative status is success, a negative one becomes code 4, and a
          // PlatformException from the poll becomes code 5.
          if (status >= 0) {
            return encoderResponse.encoderId;
          }
          if (status < 0) {
            throw new KeyDeviceException("V364 status " + status, 4);
          }
          throw new KeyDeviceException("V364 connection error", 4);
        } catch (PlatformException e) {
          throw new KeyDeviceException("V364 unreachable", 5);
        }
    }
  }

  public DeviceConnectTask(ScannerWrapper encoderLink, Converter deviceAddress) {
    this.taskType = 1;
    this.log = Logger.getLogger("EncoderIdTask");
    this.input = encoderLink;
    this.connection = deviceAddress;
  }
}

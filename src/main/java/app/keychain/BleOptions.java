package app.keychain;

import app.model.DataHolder;
import connection.worker.ScanWorker;
import crypto.SessionManager;
import keychain.KeychainContext;
import keydevice.session.KeyDeviceController;
import keystore.KeyStore;
import protocol.Composite;
import protocol.framing.FrameMessageException;
import registry.DeviceRegistry;
import sdk.SdkException;

/**
 * Options the codecs and the session's dependencies are created with.
 */
public final class BleOptions {

    /**
     * The key API of the SDK (InitCoroutine) over the scanner createConnection built; it also sets
     * the session manager the device lookups use. A session manager that cannot be set up is code 1.
     */
    public static KeyDeviceController createValidator(ScanWorker connection) throws SdkException {
        DataHolder scanner = (DataHolder) connection;
        try {
            SessionManager.instance = new SessionManager(scanner.connection);
        } catch (Exception e) {
            throw new SdkException(e.getMessage(), 1);
        }
        DeviceRegistry registry = new DeviceRegistry();
        return new KeyDeviceController(new KeychainContext(), new KeyStore(scanner, registry), scanner, registry);
    }

    /**
     * A received frame is whole when its payload is as long as its header says.
     */
    public static void validate(Composite frame) throws FrameMessageException {
        if (frame.header.length != frame.middle.size) {
            throw new FrameMessageException("payload length " + frame.middle.size + " differs from the header's " + frame.header.length);
        }
    }
}

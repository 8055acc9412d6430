package registry;

import app.bluetooth2.AddressTypeKey;
import app.bluetooth2.BluetoothAddress;
import app.bluetooth2.ConnectionOptions;
import app.progress.ProgressTracker;
import app.session.AccountSession;
import ble.GattConnection;
import crypto.SessionManager;
import devices.DeviceImpl;
import keyerrors.KeyDeviceException;
import net.melroro.LowerLayerConnection;

/**
 * Connects a device found by the scan: the key (as DeviceImpl: GATT link, session handshake, data
 * channel) or the key's bootloader (as a ProgressTracker: the plain GATT link).
 */
public final class DeviceRegistry {
    /** The advertised name of a key is this prefix and its serial number. */
    public static final String KEY_NAME_PREFIX = "F9KS";

    /**
     * A link or session that cannot be set up is code 9 (key connection failure).
     */
    public static <T> T find(SessionManager manager, String address, String name, Class<T> type) throws KeyDeviceException {
        ConnectionOptions options = new ConnectionOptions();
        options.device = new AddressTypeKey(GattConnection.NULL_ADDRESS.type4, BluetoothAddress.parse(address));
        GattConnection link = manager.mClientConfig.createFrame(options);
        try {
            if (type == ProgressTracker.class) {
                link.connect();
                return type.cast(new AccountSession(address, new DeviceLink(link, address)));
            }
            LowerLayerConnection connection = new LowerLayerConnection(manager.mSession, link, manager.mClient.channelBuilder);
            connection.connect();
            String serial = name.startsWith(KEY_NAME_PREFIX) ? name.substring(KEY_NAME_PREFIX.length()) : name;
            return type.cast(new DeviceImpl(new DeviceLink(link, serial), manager.openSession(connection)));
        } catch (Exception e) {
            link.disconnect();
            throw new KeyDeviceException(e.getMessage(), 9);
        }
    }
}

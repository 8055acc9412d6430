package registry;

import app.bluetooth2.AddressTypeKey;
import app.bluetooth2.BluetoothAddress;
import app.bluetooth2.ConnectionOptions;
import app.di.DependencyHolder;
import app.handshake.EstablishedSession;
import app.holder.Holder;
import app.keychain.RowMapLoader;
import app.operation.OperationState;
import app.progress.ProgressTracker;
import app.session.AccountSession;
import app.transfer.DataRequestHandler;
import app.transport2.FrameReceiver;
import app.transport2.RequestSender;
import app.transport2.SessionContext;
import ble.GattConnection;
import codec.types.TypedRequest;
import crypto.SessionManager;
import devices.DeviceImpl;
import exchange.Handshake;
import frames.FrameBuilder;
import handshake.HandshakeClient;
import keyerrors.KeyDeviceException;
import net.melroro.LowerLayerConnection;
import pairing.PairingHandler;

/**
 * Connects a device found by the scan: the key (as DeviceImpl: GATT link, session handshake, data
 * channel) or the key's bootloader (as a ProgressTracker: a plain GATT link).
 */
public final class DeviceRegistry {
    /** Session payload block size; chosen here, the key stand-in uses the same. */
    public static final int BLOCK_SIZE = 16;
    /** The advertised name of a key is this prefix and its serial number. */
    public static final String KEY_NAME_PREFIX = "F9KS";

    /**
     * A link or session that cannot be set up is code 9 (key connection failure).
     */
    public static <T> T find(SessionManager manager, String address, String name, Class<T> type) throws KeyDeviceException {
        ConnectionOptions options = new ConnectionOptions();
        options.device = new AddressTypeKey(1, BluetoothAddress.parse(address));
        GattConnection link = manager.mClientConfig.createFrame(options);
        try {
            if (type == ProgressTracker.class) {
                link.connect();
                return type.cast(new AccountSession(address, new DeviceLink(link, address)));
            }
            Holder holder = manager.mSession;
            DependencyHolder dependencies = holder.store;
            LowerLayerConnection lower = new LowerLayerConnection(holder, link, manager.mClient.channelBuilder);
            lower.connect();

            // The handshake runs on the base session; its result gives the key's own session.
            OperationState base = dependencies.operationState;
            SessionContext handshakeContext = new SessionContext(new RequestSender(lower, base.channel.codec),
                    new FrameReceiver(lower, base.channel.codec, dependencies));
            HandshakeClient client = new HandshakeClient(handshakeContext, holder, new FrameBuilder(BLOCK_SIZE, new RowMapLoader(1)));
            PairingHandler pairing = (PairingHandler) ((HandlerRegistry) base.config).handlers.get(((HandlerRegistry) base.config).defaultMode);
            Handshake handshake = pairing.createHandshake();
            TypedRequest reply = client.exchangeRequest(handshake.start());
            while (!handshake.isComplete()) {
                TypedRequest next = handshake.process(reply);
                if (next == null) {
                    break;
                }
                reply = client.exchangeHandshake(next);
            }
            EstablishedSession session = pairing.establish(handshake.result());

            SessionContext dataContext = new SessionContext(new RequestSender(lower, session.codec),
                    new FrameReceiver(lower, session.codec, dependencies));
            String serial = name.startsWith(KEY_NAME_PREFIX) ? name.substring(KEY_NAME_PREFIX.length()) : name;
            return type.cast(new DeviceImpl(new DeviceLink(link, serial), new DataRequestHandler(dataContext, session)));
        } catch (Exception e) {
            link.disconnect();
            throw new KeyDeviceException(e.getMessage(), 9);
        }
    }
}

package devices;

import app.bytes2.HexBytes;
import app.error.DeviceException;
import app.error.NotConnectedException;
import app.transfer.DataRequestHandler;
import crypto.SecureStorage;
import keyerrors.KeyDeviceException;

/**
 * The connected key: its secured session (storage; getId() is the key's serial number) and the
 * data channel over it. Each request is one DATA frame whose first byte is the command (the
 * command values are chosen here; the key stand-in uses the same).
 */
public final class DeviceImpl {
    /** Data: a blob from Atlas; reply: the key's blob for Atlas. */
    public static final int RELAY = 1;
    /** No data; empty reply. */
    public static final int KEEP_ALIVE = 2;

    public final SecureStorage storage;
    public final DataRequestHandler channel;

    public DeviceImpl(SecureStorage storage, DataRequestHandler channel) {
        this.storage = storage;
        this.channel = channel;
    }

    /**
     * A failed exchange is reported as code 9 (key connection failure).
     */
    public final HexBytes request(int command, byte[] data) throws KeyDeviceException {
        byte[] frame = new byte[data.length + 1];
        frame[0] = (byte) command;
        System.arraycopy(data, 0, frame, 1, data.length);
        try {
            return channel.requestData(HexBytes.wrap(frame));
        } catch (DeviceException | NotConnectedException e) {
            throw new KeyDeviceException(e.getMessage(), 9);
        }
    }
}

package registry;

import app.bytes2.HexBytes;
import ble.GattConnection;
import crypto.SecureStorage;

/**
 * A device's GATT link as SecureStorage: its id, whether it is up, and one request/response
 * exchange of SLIP-framed messages (encrypt); clear closes it.
 */
public final class DeviceLink implements SecureStorage {
    public final GattConnection link;
    public final String id;

    public DeviceLink(GattConnection link, String id) {
        this.link = link;
        this.id = id;
    }

    /**
     * Sends the request and returns the device's answer, awaited for the link's operation
     * timeout, or null when the link fails or no answer comes.
     */
    @Override
    public byte[] encrypt(byte[] request) {
        try {
            GattConnection.GattWriter writer = link.getWriter();
            writer.resetReader(link.settings.operationTimeoutMillis);
            writer.send(HexBytes.wrap(request));
            return writer.receive().bytes;
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends the data without awaiting an answer. */
    @Override
    public boolean verify(byte[] data) {
        try {
            link.getWriter().send(HexBytes.wrap(data));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public byte[] getKey() {
        // nothing reads a key from a link
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        link.disconnect();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isValid() {
        return link.isConnected();
    }

    @Override
    public boolean isEnabled() {
        return link.isConnected();
    }
}

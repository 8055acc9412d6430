package device;

import app.crypto.cmac.MultiKeyCipher;
import app.keychain.RowMapLoader;
import app.keys.KeyProvider;
import callback.Callback;
import keyaccess.KeyStateException;
import keyerrors.KeyAccessException;
import keyerrors.KeySetupException;
import protocol.codec.FrameProcessor;

/**
 * What the handshake variants need from the device side: the session frame codec over a set of
 * keys, the SAS cipher, the random source, the SAS key size and the session's parameters.
 */
public interface DeviceApi {
    Device getTransport();

    FrameProcessor createSession(KeyProvider keys) throws KeyStateException;

    Callback getCallback();

    RowMapLoader getConfig();

    MultiKeyCipher createChannel(KeyProvider keys) throws KeySetupException, KeyAccessException;

    /** The SAS key size in bytes: two key blocks joined make one session hand-shake key. */
    int getTimeout();
}

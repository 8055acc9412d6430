package app.session;

import app.bytes2.HexBytes;
import app.crypto.InMemoryKeyStore;
import app.keys.KeyBundle;
import app.keys.KeyType;
import app.operation.OperationRegistry;
import app.store.Store;
import core.Session;
import protocol.Level2;
import protocol.codec.FrameState;
import util.timer.Clock;

import java.util.HashMap;

import javax.crypto.spec.SecretKeySpec;

/**
 * Session settings and key material: the frame version, the clock, the base keys preshared with
 * the key and the key bundle of the asymmetric variant.
 */
public final class SessionConfig {
    /** The session frame version. */
    public static final Level2 DEFAULT = Level2.SECOND;
    /** Base payload key, preshared with the key. Chosen here (test key); the key stand-in uses the same. */
    public static final HexBytes BASE_PAYLOAD_KEY = HexBytes.decodeHex("000102030405060708090a0b0c0d0e0f");
    /** Base signature key, preshared with the key. Chosen here (test key); the key stand-in uses the same. */
    public static final HexBytes BASE_SIGNATURE_KEY = HexBytes.decodeHex("101112131415161718191a1b1c1d1e1f");

    public final HashMap<String, ?> properties;
    public final KeyBundle keys;
    public final Level2 version = DEFAULT;
    public final Clock clock = System::currentTimeMillis;
    public final Store store = new Store(clock);
    public final InMemoryKeyStore baseKeys = new InMemoryKeyStore();
    public final InMemoryKeyStore ecdhKeys = new InMemoryKeyStore();

    public SessionConfig(HashMap<String, ?> properties, KeyBundle keys) {
        this.properties = properties;
        this.keys = keys;
        baseKeys.putKey(KeyType.SYMMETRIC_PAYLOAD, new SecretKeySpec(BASE_PAYLOAD_KEY.toByteArray(), "AES"));
        baseKeys.putKey(KeyType.SYMMETRIC_SIGNATURE, new SecretKeySpec(BASE_SIGNATURE_KEY.toByteArray(), "AES"));
    }

    /**
     * The handshake variants over the frame state, with the base session on the base keys.
     */
    public Session openSession(FrameState frameState) {
        return new OperationRegistry(frameState, baseKeys, ecdhKeys, keys, clock);
    }
}

/*
 * Holds at most one key per KeyType and serves it through the KeyProvider getters, each of which
 * goes through getKey. invalidate() drops every key and clears valid; after that, getKey throws
 * and hasKey returns false, and nothing here sets valid back to true.
 */
package app.crypto;

import app.keys.KeyProvider;
import app.keys.KeyType;
import keyerrors.KeyAccessException;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.EnumMap;

import javax.crypto.SecretKey;

/**
 * Keys held in memory by type, as a handshake derives them or a configuration hands them in.
 */
public final class InMemoryKeyStore implements KeyProvider {
    public final EnumMap<KeyType, Key> keys = new EnumMap<>(KeyType.class);
    public boolean valid = true;

    /**
     * A second key of the same type replaces the first.
     */
    public final void putKey(KeyType type, Key key) {
        keys.put(type, key);
    }

    @Override
    public PublicKey getPublicKey() throws KeyAccessException {
        // Throws ClassCastException if the key stored under that type is not a PublicKey.
        return (PublicKey) getKey(KeyType.ASYMMETRIC_SHS_PUBLIC);
    }

    @Override
    public PrivateKey getPrivateKey() throws KeyAccessException {
        return (PrivateKey) getKey(KeyType.ASYMMETRIC_SHS_PRIVATE);
    }

    @Override
    public SecretKey getSecretKey(KeyType type) throws KeyAccessException {
        return (SecretKey) getKey(type);
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public Key getKey(KeyType type) throws KeyAccessException {
        Key key = keys.get(type);
        // A missing key and an invalidated store fail the same way, and the message names the
        // requested type.
        if (!valid || key == null) {
            throw new KeyAccessException("no key - type: " + type);
        }
        return key;
    }

    @Override
    public boolean hasKey(KeyType type) {
        return valid && keys.containsKey(type);
    }

    @Override
    public void invalidate() {
        valid = false;
        keys.clear();
    }
}

/*
 * Declares access to a public/private key pair and to keys selected by KeyType, along with
 * validity checks and invalidation; key accessors can throw KeyAccessException.
 */
package app.keys;

import keyerrors.KeyAccessException;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public interface KeyProvider {
    PublicKey getPublicKey() throws KeyAccessException;
    PrivateKey getPrivateKey() throws KeyAccessException;
    SecretKey getSecretKey(KeyType type) throws KeyAccessException;
    boolean isValid();
    Key getKey(KeyType type) throws KeyAccessException;
    boolean hasKey(KeyType type);
    void invalidate();
}

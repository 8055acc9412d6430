/*
 * Holds SAS parameters and a cipher for encrypting handshake payloads, and turns exchanged key
 * blocks into session keys. encryptData and decryptData delegate to the CipherProvider. deriveKeys
 * joins key blocks 0 and 2 into a keySize-byte key and encrypts the provider's base payload and
 * signature keys under it with the provider's cipher and parameters, storing the results in a
 * session key store. keySize must be positive and even, and each used block must be halfKeySize
 * bytes.
 */
package app.handshake;

import app.bytes2.HexBytes;
import app.crypto.InMemoryKeyStore;
import app.helpers.Preconditions;
import app.keys.KeyProvider;
import app.keys.KeyType;
import bytes.BufferWriter;
import codec.types.UnsignedShort;
import crypto.cipher.CipherProvider;
import exchange.SasDeriver;
import frames.source.FrameSource;
import keyerrors.KeyOperationException;
import logging.Logger2;
import logging.LoggerFactory;
import parseerrors.HeaderParseException;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class SasKeyDeriver implements SasDeriver {

    public final static Logger2 logger = LoggerFactory.getLogger(SasKeyDeriver.class);

    public final CipherProvider cipherProvider;
    /**
     * Source of the base SYMMETRIC_PAYLOAD and SYMMETRIC_SIGNATURE keys that deriveKeys encrypts.
     */
    public final KeyProvider keyProvider;
    public final int keySize;
    public final int halfKeySize;
    public final UnsignedShort systemId;
    public final FrameSource paramsProvider;

    public SasKeyDeriver(UnsignedShort systemId, int keySize, FrameSource paramsProvider,
                         CipherProvider cipherProvider, KeyProvider keyProvider) {
        Preconditions.checkNotNull(systemId);
        Preconditions.checkPositive(keySize);
        Preconditions.checkNotNull(paramsProvider);
        Preconditions.checkNotNull(cipherProvider);
        Preconditions.checkNotNull(keyProvider);

        this.systemId = systemId;
        this.cipherProvider = cipherProvider;
        this.keyProvider = keyProvider;
        this.paramsProvider = paramsProvider;
        this.keySize = keySize;

        // Even check by round trip: 32 gives 16 and 16 * 2 = 32 passes; 33 gives 16 and 32 != 33
        // throws.
        this.halfKeySize = keySize / 2;
        if (this.keySize != halfKeySize * 2) {
            throw new IllegalArgumentException("invalid (odd) key size: " + this.keySize);
        }
    }

    //region public interface

    @Override
    public UnsignedShort getSystemId() {
        return this.systemId;
    }

    @Override
    public final int getHalfKeySize() {
        return this.halfKeySize;
    }

    @Override
    public final FrameSource getParamsProvider() {
        return this.paramsProvider;
    }

    @Override
    public final HexBytes encryptData(HexBytes data) throws HeaderParseException {
        final byte[] result = this.cipherProvider.encrypt(data);
        return HexBytes.wrap(result);
    }

    @Override
    public final HexBytes decryptData(HexBytes encryptedData) throws HeaderParseException {
        // The converter's result is cast to byte[]; any other type throws ClassCastException here.
        final byte[] result = (byte[]) this.cipherProvider.convert(encryptedData);
        return HexBytes.wrap(result);
    }

    @Override
    public final void deriveKeys(HexBytes[] keyBlocks, InMemoryKeyStore sessionKeys) throws KeyOperationException {
        Preconditions.checkNotNull(keyBlocks);

        // Only blocks 0 and 2 are checked and used; block 1 plays no part in the derived keys.
        checkBlock(keyBlocks, 0);
        checkBlock(keyBlocks, 2);

        final Key baseKey = this.keyProvider.getKey(KeyType.SYMMETRIC_PAYLOAD);
        final byte[] pk = baseKey.getEncoded();

        final Key sigBaseKey = this.keyProvider.getKey(KeyType.SYMMETRIC_SIGNATURE);
        final byte[] ssb = sigBaseKey.getEncoded();

        Cipher encrypt = this.cipherProvider.getCipher();
        AlgorithmParameters params = this.cipherProvider.getParameters();

        // shk is block 0 followed by block 2, for example 16 + 16 = 32 bytes, and takes the base
        // payload key's algorithm.
        final BufferWriter kb = new BufferWriter(this.keySize);
        kb.writeBuffer(keyBlocks[0]);
        kb.writeBuffer(keyBlocks[2]);
        final byte[] shk = kb.toByteArray();

        SecretKeySpec sharedKey = new SecretKeySpec(shk, baseKey.getAlgorithm());

        // session payload key: base payload key encrypted under shk
        try {
            // The cipher is initialised again before each doFinal so both encryptions start from
            // the same key and parameters.
            encrypt.init(Cipher.ENCRYPT_MODE, sharedKey, params);
            final byte[] spk = encrypt.doFinal(pk);
            sessionKeys.putKey(KeyType.SYMMETRIC_PAYLOAD, new SecretKeySpec(spk, baseKey.getAlgorithm()));

        } catch (GeneralSecurityException e) {
            throw new KeyOperationException("failed to init splk", e);
        }

        // session signature key: base signature key encrypted under shk
        try {
            encrypt.init(Cipher.ENCRYPT_MODE, sharedKey, params);
            final byte[] ssp = encrypt.doFinal(ssb);
            // The signature session key is also labelled with the base payload key's algorithm
            // name.
            SecretKeySpec spk = new SecretKeySpec(ssp, baseKey.getAlgorithm());

            sessionKeys.putKey(KeyType.SYMMETRIC_SIGNATURE, spk);

        } catch (GeneralSecurityException e) {
            throw new KeyOperationException("failed to init ssk", e);
        }
    }

    //endregion

    //region private

    public final void checkBlock(HexBytes[] keyBlocks, int index) throws KeyOperationException {
        // The length check comes first so the index read below stays in bounds; index 2 needs at
        // least 3 entries.
        if (keyBlocks.length < index + 1) {
            throw new KeyOperationException("incomplete shData - exp: " + (index + 1) + "; got: " + keyBlocks.length);
        }
        if (keyBlocks[index] == null || keyBlocks[index].size != this.halfKeySize) {
            throw new KeyOperationException("invalid shData block: " + index + " - " + keyBlocks[index]);
        }
    }

    //endregion
}

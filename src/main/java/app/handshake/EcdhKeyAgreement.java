/*
 * Derives symmetric session keys for the ECDH-based SAS handshake. The constructor checks that the
 * local key provider is valid and keeps the encoding of its public key, which must be 56 bytes.
 * deriveSessionKeys is the entry point: it validates the peer value and two 8-byte nonces, runs
 * computeSharedSecret, condenses the secret with an AES-CMAC keyed by the nonces, then expands
 * that result in deriveKeys into two blocks stored as payload and signature keys. No field changes
 * after construction, so repeated derivations on one instance see the same inputs.
 */
package app.handshake;

import androidx.activity.t_2;

import app.bytes2.HexBytes;
import app.crypto.InMemoryKeyStore;
import app.crypto.cmac.AesCmac;
import app.helpers.Preconditions;
import app.keys.KeyBundle;
import app.keys.KeyProvider;
import app.keys.KeyType;
import bytes.BufferWriter;
import codec.types.UnsignedShort;
import exchange.KeyExchangeContext;
import frames.source.FrameSource;
import keyerrors.KeyAccessException;
import keyerrors.KeyOperationException;
import logging.Logger2;
import logging.LoggerFactory;
import parseerrors.HeaderParseException;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

public final class EcdhKeyAgreement implements KeyExchangeContext {

    /**
     * Shared logger; deriveSessionKeys writes the peer value and nonces to it only when debug
     * output is enabled.
     */
    public final static Logger2 logger = LoggerFactory.getLogger(EcdhKeyAgreement.class);

    /**
     * EcdhSasInitiator returns this from newBlockGenerator and reads its 8-byte nonces from it.
     */
    public final FrameSource paramsProvider;
    public final UnsignedShort systemId;
    /**
     * Despite its name, this holds the encoded public key of localKey, set in the constructor and
     * always 56 bytes once construction succeeds.
     */
    public final HexBytes remotePublicKey;

    public final KeyProvider localKey;
    /**
     * Its primaryKey and secondaryKey bytes form the fixed context part of every input block in
     * deriveKeys.
     */
    public final KeyBundle keyInfo;

    public EcdhKeyAgreement(UnsignedShort systemId, FrameSource paramsProvider, KeyProvider localKey, KeyBundle keyInfo)
            throws KeyAccessException {

        // Null arguments fail here before any field is assigned.
        Preconditions.checkNotNull(systemId);
        Preconditions.checkNotNull(paramsProvider);
        Preconditions.checkNotNull(localKey);
        Preconditions.checkNotNull(keyInfo);

        this.systemId = systemId;
        this.localKey = localKey;
        this.paramsProvider = paramsProvider;
        this.keyInfo = keyInfo;

        // Used only to build the message when the provider reports it is not valid.
        final KeyType keyType = KeyType.ASYMMETRIC_SHS_PRIVATE;
        if (localKey.isValid()) {

            final PublicKey publicKey = localKey.getPublicKey();
            try {
                Preconditions.checkNotNull(publicKey);
                // Encoding failures are rethrown as IllegalArgumentException so that the outer
                // catch reports them, together with any IllegalArgumentException raised inside
                // this block, as one KeyAccessException.
                try {
                    remotePublicKey = HexBytes.wrap(t_2.k(publicKey));
                } catch (GeneralSecurityException e) {
                    throw new IllegalArgumentException("invalid key", e);
                }
            } catch (IllegalArgumentException e) {
                throw new KeyAccessException("invalid key: " + KeyType.ASYMMETRIC_SHS_PUBLIC, e);
            }
        } else {
            throw new KeyAccessException("type: " + keyType);
        }
        // The length check runs after assignment, so a provider whose encoded key has any other
        // length, such as 65 bytes, is rejected with IllegalArgumentException rather than
        // KeyAccessException.
        if (remotePublicKey.size != 56) {
            throw new IllegalArgumentException("invalid public key size: " + remotePublicKey.size);
        }
    }

    //region key derivation

    public final byte[] computeSharedSecret(HexBytes remotePublicKey) throws KeyOperationException {
        // Turns the peer bytes into a PublicKey, keeping malformed data and provider failures
        // apart as two differently worded KeyOperationExceptions.
        Preconditions.checkNotNull(remotePublicKey);

        PublicKey pubKey;
        try {
            pubKey = t_2.l(remotePublicKey.toByteArray());
        } catch (IllegalArgumentException e) {
            throw new KeyOperationException("invalid PK data", e);
        } catch (GeneralSecurityException e) {
            throw new KeyOperationException("failed to init PK", e);
        }

        final PrivateKey localKey = this.localKey.getPrivateKey();
        Preconditions.checkNotNull(pubKey);
        Preconditions.checkNotNull(localKey);

        try {
            // Standard JCA ECDH: initialise with the local private key, run one final phase with
            // the peer key, and return the raw agreed secret; deriveSessionKeys condenses it with
            // CMAC afterwards.
            KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
            Preconditions.checkNotNull(keyAgreement);

            keyAgreement.init(localKey);
            keyAgreement.doPhase(pubKey, true);

            return keyAgreement.generateSecret();

        } catch (GeneralSecurityException e) {
            throw new KeyOperationException("failed to calc shared secret", e);
        }
    }

    /**
     * Expands its argument, in practice the kdk from deriveSessionKeys, into two MAC-sized blocks
     * by running a CMAC over a counter-tagged input block once per output.
     */
    public final byte[][] deriveKeys(byte[] sharedSecret) throws KeyOperationException {
        AesCmac cmac;
        try {
            cmac = AesCmac.create(t_2.i(sharedSecret));
        } catch (RuntimeException e) {
            throw new KeyOperationException("failed to init cmac builder", e);
        } catch (GeneralSecurityException e) {
            throw new KeyOperationException("failed to init cmac builder", e);
        }

        final byte[][] keys = new byte[2][];
        // Total output length in the block input: with a 16-byte MAC it is 16 * 2 = 32, written as
        // a single byte and identical in both blocks.
        final int total = cmac.macSize * keys.length;

        final BufferWriter input = new BufferWriter();
        for (int i = 0; i < keys.length; ++i) {

            // input block: primaryKey || 0 || secondaryKey || total || counter
            input.count = 0;
            // Resetting count above reuses the writer, so each block begins empty; without the
            // reset the second input would still contain the first.
            input.writeBuffer(keyInfo.primaryKey);
            input.writeByte(0);
            input.writeBuffer(keyInfo.secondaryKey);
            input.writeByte(total);
            // The counter, 0 then 1, is the only byte that differs between the two inputs, so the
            // two MACs come out different.
            input.writeByte(i);

            final byte[] iv = input.toByteArray();

            try {
                keys[i] = cmac.computeMac(iv);
            } catch (HeaderParseException err) {
                throw new KeyOperationException("failed to derive key: " + i, err);
            }
        }

        return keys;
    }

    /**
     * gk is the peer's 56-byte value and rndC and rndS are the 8-byte nonces; the results go into
     * sessionKeys under SYMMETRIC_PAYLOAD and SYMMETRIC_SIGNATURE.
     */
    public final void deriveSessionKeys(InMemoryKeyStore sessionKeys, HexBytes gk, HexBytes rndC, HexBytes rndS)
            throws KeyOperationException {

        Preconditions.checkNotNull(gk);
        if (gk.size != 56) {
            throw new IllegalArgumentException("invalid remote pk size: " + gk.size);
        }

        Preconditions.checkNotNull(rndC);
        if (rndC.size != 8) {
            throw new IllegalArgumentException("invalid rndC size: " + rndC.size);
        }

        Preconditions.checkNotNull(rndS);
        if (rndS.size != 8) {
            throw new IllegalArgumentException("invalid rndS size: " + rndS.size);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("remote pk: {}", gk);
            logger.debug("rndC: {}", rndC);
            logger.debug("rndS: {}", rndS);
        }

        final byte[] sharedSecret;
        try {
            sharedSecret = computeSharedSecret(gk);
        } catch (RuntimeException e) {
            throw new KeyOperationException("failed to calculate shared secret", e);
        }

        final byte[] rndC0 = rndC.toByteArray();
        final byte[] rndS0 = rndS.toByteArray();
        // The CMAC key is rndC followed by rndS: 8 + 8 = 16 bytes, with rndC at offsets 0 to 7 and
        // rndS copied to offset key.length - 8 = 8.
        final byte[] key = new byte[rndC0.length + rndS0.length];

        System.arraycopy(rndC0, 0, key, 0, rndC0.length);
        System.arraycopy(rndS0, 0, key, key.length - rndS0.length, rndS0.length);

        AesCmac cmac;
        try {
            cmac = AesCmac.create(t_2.i(key));
        } catch (RuntimeException e) {
            throw new KeyOperationException("failed to init cmac builder", e);
        } catch (GeneralSecurityException e) {
            throw new KeyOperationException("failed to init cmac builder", e);
        }

        final byte[] kdk;

        try {
            // kdk is the CMAC of the shared secret under the nonce key, so both nonces bind the
            // derived keys; deriveKeys then expands kdk.
            kdk = cmac.computeMac(sharedSecret);
        } catch (HeaderParseException err) {
            throw new KeyOperationException("failed to calculate kdk", err);
        }

        final byte[][] keys;
        try {
            keys = deriveKeys(kdk);
        } catch (RuntimeException e) {
            throw new KeyOperationException("failed to derive keys", e);
        }

        try {
            // Block 0 becomes the payload key and block 1 the signature key.
            final byte[] pk = keys[0];

            final byte[] ssb = keys[1];

            SecretKeySpec pl;
            try {
                pl = t_2.i(pk);
            } catch (IllegalArgumentException e) {
                throw new KeyOperationException("unexpected pl key data", e);
            }
            SecretKeySpec sig;
            try {
                sig = t_2.i(ssb);
            } catch (IllegalArgumentException e) {
                throw new KeyOperationException("unexpected sig key data", e);
            }

            // Both specs are built before either put, so a failure building them leaves
            // sessionKeys unchanged by this call.
            sessionKeys.putKey(KeyType.SYMMETRIC_PAYLOAD, pl);
            sessionKeys.putKey(KeyType.SYMMETRIC_SIGNATURE, sig);

        } catch (RuntimeException e) {
            throw new KeyOperationException("failed to init key provider", e);
        }
    }

    //endregion
}

package app.adapter;

import app.config.SessionParameters;
import app.crypto.cmac.AesCmac;
import app.crypto.cmac.MultiKeyCipher;
import app.crypto.cmac.SingleKeyCipher;
import app.helpers.Preconditions;
import app.keychain.RowMapLoader;
import app.keys.KeyProvider;
import app.keys.KeyType;
import app.limits.TransferLimits;
import app.trace.ChainedStackTrimmer;
import callback.Callback;
import crc.Crc16Ccitt;
import crc.Crc8;
import device.Device;
import device.DeviceApi;
import keyaccess.KeyStateException;
import keyerrors.KeyAccessException;
import keyerrors.KeySetupException;
import protocol.Level2;
import protocol.codec.FrameProcessor;
import protocol.codec.FrameState;
import protocol.codec.HeaderCodec;
import protocol.codec.PayloadCodec;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the session frame codec of the frame state's version over a set of keys: payload
 * encrypted with AES/ECB under the payload key, frames signed with AES-CMAC under the signature
 * key; and the SAS cipher of the handshake.
 */
public final class FrameAdapter implements DeviceApi, Device {
    /** Payload block size and signature alignment. Chosen here; the key stand-in uses the same. */
    public static final int BLOCK_SIZE = 16;
    /** SAS key size: K0 || K2 is an AES-256 key. Chosen here; the key stand-in uses the same. */
    public static final int SAS_KEY_SIZE = 32;
    /** Time a key may take beyond the fixed 5 s to answer a data request, in ms (chosen here). */
    public static final int READ_TIMEOUT = 5000;

    public final FrameState frameState;
    public final RowMapLoader random = new RowMapLoader(2);

    public FrameAdapter(FrameState frameState) {
        this.frameState = frameState;
    }

    @Override
    public Device getTransport() {
        return this;
    }

    @Override
    public FrameProcessor createSession(KeyProvider keys) throws KeyStateException {
        Preconditions.checkNotNull(keys);
        Level2 version = frameState.version;
        try {
            SecretKey payloadKey = keys.getSecretKey(KeyType.SYMMETRIC_PAYLOAD);
            SecretKey signatureKey = keys.getSecretKey(KeyType.SYMMETRIC_SIGNATURE);
            SingleKeyCipher cipher = new SingleKeyCipher(newCipher(), payloadKey, null);
            AesCmac mac = AesCmac.create(new SecretKeySpec(signatureKey.getEncoded(), "AES"));
            return new FrameProcessor(version, new HeaderCodec(version, new Crc8()),
                    new PayloadCodec(BLOCK_SIZE, new Crc16Ccitt(), cipher), new ChainedStackTrimmer(mac, BLOCK_SIZE));
        } catch (KeyAccessException | GeneralSecurityException e) {
            throw new KeyStateException("failed to create session codec", e);
        }
    }

    @Override
    public Callback getCallback() {
        return new SessionParameters(new TransferLimits(READ_TIMEOUT, 0));
    }

    @Override
    public RowMapLoader getConfig() {
        return random;
    }

    @Override
    public MultiKeyCipher createChannel(KeyProvider keys) throws KeySetupException, KeyAccessException {
        SecretKey key = keys.getSecretKey(KeyType.SYMMETRIC_PAYLOAD);
        try {
            return new MultiKeyCipher(newCipher(), new SecretKey[] {key}, null);
        } catch (GeneralSecurityException e) {
            throw new KeySetupException("failed to create SAS cipher", e);
        }
    }

    @Override
    public int getTimeout() {
        return SAS_KEY_SIZE;
    }

    public static Cipher newCipher() throws GeneralSecurityException {
        return Cipher.getInstance(Preconditions.toTransformation("ECB"));
    }
}

/*
 * Drives the client side of the ECDH-based SAS handshake, taking key material from an
 * EcdhKeyAgreement and encrypting handshake messages through a SasKeyDeriver. createInitialData or
 * handleStep0 draws an 8-byte local nonce; handleStep0 reads the peer share and nonce, builds the
 * SAS and replies with encrypted first keys plus the agreement's public key and the nonce.
 * handleStep1 rebuilds the SAS from the local nonce and the peer's rndS, handleStep2 and
 * handleStep3 exchange confirmation and verification data, and configure then derives session keys
 * from the gathered key blocks. sas, localNonce and the two peer fields are mutable state that
 * reset clears.
 */
package app.handshake;

import app.bytes2.HexBytes;
import app.crypto.InMemoryKeyStore;
import app.crypto.cmac.MultiKeyCipher;
import app.helpers.Preconditions;
import bytes.BufferReader;
import bytes.BufferWriter;
import device.DeviceApi;
import codec.types.UnsignedShort;
import exchange.KeyExchangeContext;
import frames.source.FrameSource;
import handshakeerrors.ConfigureException;
import handshakeerrors.HandshakeException;
import keyerrors.KeyOperationException;
import parseerrors.HeaderParseException;
import util.timer.Clock;

public final class EcdhSasInitiator extends ClientHandshake {

    /**
     * Supplies the halved timeout passed to the base class, the key size and the channel cipher
     * used in initSas.
     */
    public final DeviceApi sasParams;
    public final KeyExchangeContext keyAgreementStep;

    /**
     * Set by createInitialData or handleStep0; handleStep1 reads it and passes it to initSas as
     * rndC.
     */
    public HexBytes localNonce = null;

    /**
     * Null until initSas succeeds; encodeShsData and decodeShsData throw IllegalStateException
     * while it is null.
     */
    public SasKeyDeriver sas = null;
    public HexBytes peerPublicKey = null;
    /**
     * The peer share read in step 0 or 1; initSas hands it to deriveSessionKeys, which requires 56
     * bytes.
     */
    public HexBytes peerShareData = null;

    public EcdhSasInitiator(EcdhKeyAgreement keyAgreementStep, DeviceApi sasParams, Clock nonceGenerator) {
        // The base class receives half of sasParams' timeout, for example 64 becomes 32 and an odd
        // 65 also becomes 32; a null sasParams throws IllegalArgumentException before super runs.
        super(timeoutHalf(sasParams), nonceGenerator);
        this.keyAgreementStep = keyAgreementStep;
        this.sasParams = sasParams;
    }

    //region Handshake interface

    @Override
    public final UnsignedShort getSystemId() {
        // The cast holds because the constructor only accepts an EcdhKeyAgreement; the same
        // applies to the other casts below.
        return ((EcdhKeyAgreement) this.keyAgreementStep).systemId;
    }

    @Override
    public final void configure(InMemoryKeyStore sessionKeys) throws ConfigureException {
        try {
            // Needs sas from an earlier initSas and keyBlocks entries 0 and 2 of the SAS half key
            // size; a null sas surfaces as ConfigureException "internal error".
            this.sas.deriveKeys(this.keyBlocks, sessionKeys);
        } catch (KeyOperationException err) {
            throw new ConfigureException(err);
        } catch (RuntimeException e) {
            throw new ConfigureException("internal error", e);
        }
    }

    @Override
    public final FrameSource newBlockGenerator() {
        return ((EcdhKeyAgreement) this.keyAgreementStep).paramsProvider;
    }

    @Override
    public final HexBytes createInitialData() {
        final EcdhKeyAgreement keyAgreement = (EcdhKeyAgreement) this.keyAgreementStep;
        this.peerPublicKey = keyAgreement.remotePublicKey;

        this.localNonce = newBlockGenerator().getFrame(8);

        // The shared hash writer is reset and then filled with the 56-byte key and the 8-byte
        // nonce, giving 64 bytes.
        this.hash.count = 0;
        this.hash.writeBuffer(this.peerPublicKey);
        this.hash.writeBuffer(this.localNonce);

        return this.hash.toByteString();
    }

    @Override
    public final HexBytes handleStep0(HexBytes request) throws HandshakeException {

        final EcdhKeyAgreement keyAgreement = (EcdhKeyAgreement) this.keyAgreementStep;
        // Expected request is 56 + 8 = 64 bytes; null or any other length is rejected before
        // reading.
        final int frameSize = keyAgreement.remotePublicKey.size + 8;

        if (request == null || request.size != frameSize) {
            throw new HandshakeException("incomplete request");
        }

        final BufferReader reader = new BufferReader(request);

        // The first 56 bytes are the peer share and the last 8 are its nonce rndC.
        final HexBytes shareBytes = reader.readSlice(keyAgreement.remotePublicKey.size);
        this.peerShareData = shareBytes;

        final HexBytes rndC = reader.readSlice(8);
        this.peerPublicKey = keyAgreement.remotePublicKey;

        this.localNonce = newBlockGenerator().getFrame(8);
        // peerShareData is assigned above because initSas reads it, and initSas must come before
        // encodeShsData, which needs sas.
        initSas(rndC, this.localNonce);

        final HexBytes output = encodeShsData(createFirstKeys());

        // Reply layout is encrypted first keys, then the 56-byte key, then the 8-byte nonce; the
        // capacity matches that sum exactly.
        final BufferWriter writer = new BufferWriter(output.size + keyAgreement.remotePublicKey.size + 8);

        writer.writeBuffer(output);
        writer.writeBuffer(this.peerPublicKey);
        writer.writeBuffer(this.localNonce);

        return writer.toByteString();
    }

    @Override
    public final HexBytes handleStep1(HexBytes response) throws HandshakeException {

        final EcdhKeyAgreement keyAgreement = (EcdhKeyAgreement) this.keyAgreementStep;
        // Expected response is blockSize * 2 encrypted bytes plus 56 plus 8; with blockSize 16
        // that is 96 bytes.
        final int frameSize = this.blockSize * 2 + keyAgreement.remotePublicKey.size + 8;

        if (response == null || response.size != frameSize) {
            throw new HandshakeException("incomplete shs data");
        }

        final BufferReader reader = new BufferReader(response);

        final HexBytes keyBytes = reader.readSlice(this.blockSize * 2);
        this.peerShareData = reader.readSlice(keyAgreement.remotePublicKey.size);
        final HexBytes rndS = reader.readSlice(8);

        // Replaces any earlier sas with one keyed by both nonces, and must happen before
        // decodeShsData so decryption uses those keys.
        initSas(this.localNonce, rndS);

        final HexBytes keys = decodeShsData(keyBytes);

        receiveKeys(keys);
        return encodeShsData(createConfirmKey());
    }

    @Override
    public final HexBytes handleStep2(HexBytes response) throws HandshakeException {

        Preconditions.checkNotNull(response);
        final HexBytes confirmKey = decodeShsData(response);

        receiveConfirmation(confirmKey);

        // Only blocks 0 and 2 are mixed into the verification key; a missing one means the earlier
        // steps did not fill them.
        final HexBytes m0 = this.keyBlocks[0];
        final HexBytes m1 = this.keyBlocks[2];

        if (m0 == null || m1 == null) {
            throw new IllegalStateException("internal step error");
        }

        final HexBytes clientVerificationKey = mixKeys(m0, m1);

        return encodeShsData(clientVerificationKey);
    }

    @Override
    public final void handleStep3(HexBytes verifyData) throws HandshakeException {
        final HexBytes result = decodeShsData(verifyData);
        verifyFinal(result);
    }

    @Override
    public final HandshakeHeader newSessionMessage() {

        // The header is built from the system id, peerPublicKey and peerShareData, but only after
        // the base class nonce exists.
        if (this.nonce == null) {
            throw new IllegalStateException("not initialized");
        }

        final long nonce = this.nonce;
        return new HandshakeHeader(this.getSystemId(), this.peerPublicKey, this.peerShareData);
    }

    @Override
    public final void reset() {
        // Subclass state is cleared before the base reset; afterwards encode and decode fail until
        // initSas runs again.
        this.sas = null;
        this.localNonce = null;
        this.peerPublicKey = null;
        this.peerShareData = null;
        super.reset();
    }

    /**
     * A null input gives HandshakeException, a missing sas gives IllegalStateException, and parse
     * errors are wrapped with the current step.
     */
    public final HexBytes decodeShsData(HexBytes data) throws HandshakeException {
        if (data == null) {
            throw new HandshakeException("got null shs data");
        }

        final SasKeyDeriver keysHandler = this.sas;
        if (keysHandler == null) {
            throw new IllegalStateException("sas not initialised yet");
        }

        final HexBytes result;
        try {
            result = keysHandler.decryptData(data);
        } catch (HeaderParseException err) {
            throw new HandshakeException("failed to decode - step: " + this.step, err);
        }
        return result;
    }

    public final HexBytes encodeShsData(HexBytes data) throws HandshakeException {
        if (data == null) {
            throw new HandshakeException("got null shs data");
        }

        final SasKeyDeriver keysHandler = this.sas;
        if (keysHandler == null) {
            throw new IllegalStateException("sas not initialised yet");
        }

        final HexBytes result;
        try {
            result = keysHandler.encryptData(data);
        } catch (HeaderParseException err) {
            throw new HandshakeException("failed to decode - step: " + this.step, err);
        }
        return result;
    }

    /**
     * Static because it runs inside the super() call, before any instance field exists.
     */
    private static int timeoutHalf(DeviceApi invite) {
        if (invite == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return invite.getTimeout() / 2;
    }

    public final void initSas(HexBytes rndC, HexBytes rndS) throws HandshakeException {
        try {
            // A fresh store per call means each sas only holds keys derived from the nonces of
            // that call.
            final InMemoryKeyStore sessionKeys = new InMemoryKeyStore();

            final EcdhKeyAgreement localHandler = (EcdhKeyAgreement) this.keyAgreementStep;
            // Throws IllegalArgumentException when peerShareData is not 56 bytes or a nonce is not
            // 8; the catch below converts it.
            localHandler.deriveSessionKeys(sessionKeys, this.peerShareData, rndC, rndS);

            final FrameSource paramsProvider = ((EcdhKeyAgreement) this.keyAgreementStep).paramsProvider;

            // The timeout value is passed as the SAS key size, which SasKeyDeriver requires to be
            // positive and even.
            final int keySize = this.sasParams.getTimeout();
            MultiKeyCipher sasCipher = this.sasParams.createChannel(sessionKeys);

            this.sas = new SasKeyDeriver(getSystemId(), keySize, paramsProvider, sasCipher, sessionKeys);

        } catch (RuntimeException e) {
            throw new HandshakeException("internal error", e);
        } catch (KeyOperationException err) {
            throw new HandshakeException("internal error", err);
        }
    }

    //endregion
}

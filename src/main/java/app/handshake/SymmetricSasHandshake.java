/*
 * Runs the client side of a SAS handshake with no key agreement, taking everything from a prebuilt
 * SasKeyDeriver. Step 0 needs an empty request and sends encrypted first keys; step 1 decrypts the
 * peer keys and sends a confirmation key; step 2 checks the peer's confirmation and sends key
 * blocks 0 and 2 mixed; step 3 verifies the final value. configure then derives session keys from
 * the gathered key blocks.
 */
package app.handshake;

import app.bytes2.HexBytes;
import app.crypto.InMemoryKeyStore;
import codec.types.UnsignedShort;
import exchange.SasDeriver;
import frames.source.FrameSource;
import handshakeerrors.ConfigureException;
import handshakeerrors.HandshakeException;
import keyerrors.KeyOperationException;
import parseerrors.HeaderParseException;
import util.timer.Clock;

public final class SymmetricSasHandshake extends ClientHandshake {

    public final SasDeriver sasHandler;

    public SymmetricSasHandshake(SasKeyDeriver sasDeriver, Clock nonceGenerator) {
        // The base class receives the deriver's half key size.
        super(sasDeriver.getHalfKeySize(), nonceGenerator);
        this.sasHandler = sasDeriver;
    }

    //region interface

    @Override
    public final UnsignedShort getSystemId() {
        return this.sasHandler.getSystemId();
    }

    @Override
    public final void configure(InMemoryKeyStore sessionKeys) throws ConfigureException {
        try {
            this.sasHandler.deriveKeys(this.keyBlocks, sessionKeys);
        } catch (KeyOperationException err) {
            throw new ConfigureException(err);
        }
    }

    @Override
    public final FrameSource newBlockGenerator() {
        return this.sasHandler.getParamsProvider();
    }

    @Override
    public final HexBytes createInitialData() {
        // No public values are exchanged here, so there is no initial data.
        return null;
    }

    @Override
    public final HexBytes handleStep0(HexBytes request) throws HandshakeException {
        // Both a null and an empty request count as the expected empty step 0.
        if (request == null || request.size == 0) {
            final HexBytes keys = createFirstKeys();
            return this.encodeShsData(keys);
        }
        throw new HandshakeException("unexpected additional request data");
    }

    @Override
    public final HexBytes handleStep1(HexBytes response) throws HandshakeException {
        final HexBytes keys = decodeShsData(response);
        receiveKeys(keys);
        return encodeShsData(createConfirmKey());
    }

    @Override
    public final HexBytes handleStep2(HexBytes response) throws HandshakeException {

        final HexBytes confirmKey = decodeShsData(response);
        receiveConfirmation(confirmKey);

        final HexBytes m0 = this.keyBlocks[0];
        // Blocks 0 and 2 must both be filled by the earlier steps before they can be mixed.
        final HexBytes m1 = this.keyBlocks[2];

        if (m0 == null || m1 == null) {
            throw new IllegalStateException("internal step error");
        }

        final HexBytes clientVerificationKey = mixKeys(m0, m1);

        return encodeShsData(clientVerificationKey);
    }

    @Override
    public final void handleStep3(HexBytes request) throws HandshakeException {
        final HexBytes result = decodeShsData(request);
        verifyFinal(result);
    }

    @Override
    public final HandshakeHeader newSessionMessage() {
        if (this.nonce == null) {
            throw new IllegalStateException("not initialized");
        }
        // The header carries only the system id and the nonce; a null nonce throws
        // IllegalStateException above.
        final long nonce = (long) this.nonce;
        return new HandshakeHeader(this.getSystemId(), nonce);
    }

    //endregion

    //region private

    public final HexBytes decodeShsData(HexBytes data) throws HandshakeException {
        if (data == null) {
            throw new HandshakeException("got null shs data");
        }
        final HexBytes result;
        try {
            result = this.sasHandler.decryptData(data);
        } catch (HeaderParseException err) {
            throw new HandshakeException("failed to decode - step: " + this.step, err);
        }
        return result;
    }

    public final HexBytes encodeShsData(HexBytes data)  throws HandshakeException {
        if (data == null) {
            throw new HandshakeException("got null shs data");
        }
        final HexBytes result;
        try {
            result = this.sasHandler.encryptData(data);
        } catch (HeaderParseException err) {
            // Encoding reports step + 1, the step the message is for, while decoding reports the
            // current step.
            throw new HandshakeException("failed to encode - step: " + (this.step + 1), err);
        }
        return result;
    }

    //endregion
}

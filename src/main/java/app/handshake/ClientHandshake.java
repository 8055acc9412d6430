/*
 * Drives the client side of a multi-step key handshake whose step bodies come from subclass hooks.
 * start opens a run at step 1, and process checks each incoming message's session ID and step
 * number before handing its data to processStep, which calls the matching handleStep hook and
 * advances step. Once step reaches 4 the run is complete, and result packs the session ID, a
 * session header and a filled key store. Up to three key blocks, K0, K1 and K2, are kept between
 * steps, and the create, receive and verify helpers build or check them as two concatenated blocks
 * of blockSize bytes. reset returns everything to the state before start.
 */
package app.handshake;


import app.bytes2.HexBytes;
import app.crypto.InMemoryKeyStore;
import app.helpers.Preconditions;

import handshakeerrors.HandshakeException;
import auth.HandshakeResultException;

import bytes.BufferReader;
import bytes.BufferWriter;

import codec.types.DefaultRequest;
import codec.types.TypedRequest;

import exchange.Handshake;

import frames.source.FrameSource;

import logging.Logger2;
import logging.LoggerFactory;

import protocol.Counter16;

import util.timer.Clock;

import codec.types.UnsignedShort;

public abstract class ClientHandshake implements Handshake {
    public static final Logger2 LOG = LoggerFactory.forName(Handshake.class.getName());
    /**
     * Length in bytes of one key block; the constructor requires it to be positive.
     */
    public final int blockSize;
    public final BufferReader buffer;
    /**
     * Twice blockSize, the exact size every two-block message must have for the receive and verify
     * helpers.
     */
    public final int dataLength;
    /**
     * Reused by every mixKeys call; its capacity equals dataLength.
     */
    public final BufferWriter hash;
    /**
     * Slots for K0, K1 and K2; a null slot means that block is not yet known.
     */
    public final HexBytes[] keyBlocks;
    /**
     * Null until the first processed message, whose source becomes the ID that all later messages
     * must carry.
     */
    public Counter16 sessionId;
    /**
     * -1 before start, then the number the next incoming message must carry; 4 or more means
     * complete.
     */
    public int step;
    /**
     * Set from nonceSource at start and after each processed message; cleared by reset.
     */
    public Long nonce;
    public final Clock nonceSource;

    public ClientHandshake(int i7, Clock clock) {
        Preconditions.checkPositive(i7);
        Preconditions.checkNotNull(clock);
        this.keyBlocks = new HexBytes[3];
        this.buffer = new BufferReader(HexBytes.EMPTY2);
        this.sessionId = null;
        this.step = -1;
        this.nonce = null;
        this.blockSize = i7;
        this.dataLength = i7 * 2;
        this.nonceSource = clock;
        this.hash = new BufferWriter(this.dataLength);
    }

    @Override
    public final DefaultRequest start() {
        // Refused while a session ID is held; reset clears it so that a new run can start.
        if (this.sessionId != null) {
            throw new IllegalStateException(new StringBuilder("pending handshake: ").append(this.sessionId).toString());
        }
        this.sessionId = null;
        // Step 1 is what process requires before it accepts a first message, which has no session
        // ID to check yet.
        this.step = 1;
        this.nonce = this.nonceSource.now();
        LOG.debug("client mode initialized..");
        HexBytes startData = createInitialData();
        DefaultRequest request;
        // A null from createInitialData yields a request carrying only the system ID.
        if (startData == null) {
            request = new DefaultRequest(getSystemId());
        } else {
            request = new DefaultRequest(getSystemId(), startData);
        }
        LOG.debugWith("sr: {}", request);
        return request;
    }

    @Override
    public final TypedRequest process(TypedRequest request) throws HandshakeException {
        Counter16 currentSessionId = this.sessionId;
        // The first message is accepted only after start, and its source is adopted as the session
        // ID without comparison.
        if (currentSessionId == null) {
            if (this.step != 1) {
                throw new IllegalStateException("not initialized yet");
            }
            this.sessionId = request.source;
        } else {
            if (!currentSessionId.equals(request.source)) {
                throw new IllegalArgumentException(new StringBuilder("invalid session ID - exp: ").append(this.sessionId).append("; got: ").append(request.source).toString());
            }
            // The message's flags carry its step number and must equal the step this side expects.
            if (this.step != request.flags) {
                throw new IllegalArgumentException(new StringBuilder("invalid step - exp: ").append(this.step).append("; got: ").append(request.flags).toString());
            }
        }
        LOG.debugWith("processing shs: {}", request);
        TypedRequest response;
        try {
            response = processStep(request.config);
            // A null reply is allowed only once step has reached 4, which happens after the step-3
            // hook; a null from steps 0 to 2 fails here.
            if (response == null && this.step < 4) {
                throw new IllegalStateException("failed to create step data: " + this.step);
            }
        } catch (RuntimeException e) {
            throw new HandshakeException("internal processing error", e);
        }
        this.nonce = this.nonceSource.now();
        LOG.debugWith("returning shs: {}", response);
        return response;
    }

    @Override
    public final boolean isComplete() {
        return this.sessionId != null && this.step >= 4;
    }

    @Override
    public final HandshakeData result() throws HandshakeResultException {
        // Needs isComplete; each call makes a new key store, fills it through configure and packs
        // it with the session ID.
        if (!isComplete()) {
            throw new IllegalStateException("incomplete handshake");
        }
        HandshakeHeader handshakeHeader = newSessionMessage();
        InMemoryKeyStore keyStore = new InMemoryKeyStore();
        configure(keyStore);
        return new HandshakeData(this.sessionId, handshakeHeader, keyStore);
    }

    public final HexBytes createConfirmKey() {
        // Needs K0 from an earlier step; the fresh K2 is returned ahead of K0, the layout
        // receiveConfirmation expects.
        if (this.keyBlocks[0] != null) {
            FrameSource newBlockGenerator = newBlockGenerator();
            this.keyBlocks[2] = newBlockGenerator.getFrame(this.blockSize);
            LOG.debugWith("K2: {}", this.keyBlocks[2]);
            HexBytes[] hexBytesArr = this.keyBlocks;
            return mixKeys(hexBytesArr[2], hexBytesArr[0]);
        }
        throw new IllegalStateException("internal step error");
    }

    public final HexBytes createFirstKeys() {
        // Draws K0 and then K1 from one fresh generator and returns them as K0 followed by K1, the
        // layout receiveKeys reads.
        FrameSource newBlockGenerator = newBlockGenerator();
        this.keyBlocks[0] = newBlockGenerator.getFrame(this.blockSize);
        this.keyBlocks[1] = newBlockGenerator.getFrame(this.blockSize);
        if (LOG.isDebugEnabled()) {
            LOG.debugWith("K0: {}", this.keyBlocks[0]);
            LOG.debugWith("K1: {}", this.keyBlocks[1]);
        }
        HexBytes[] hexBytesArr = this.keyBlocks;
        return mixKeys(hexBytesArr[0], hexBytesArr[1]);
    }

    // splits the data into two blocks of blockSize bytes
    public final HexBytes[] deriveBlocks(HexBytes hexBytes) {
        // Points the shared reader at the input and reads two slices of blockSize; with blockSize
        // 16, bytes 0-15 become block 0 and bytes 16-31 block 1.
        BufferReader reader = this.buffer;
        Preconditions.checkNotNull(hexBytes);
        reader.source = hexBytes;
        reader.offset = 0;
        HexBytes hexBytes2 = this.buffer.readSlice(this.blockSize);
        HexBytes hexBytes3 = this.buffer.readSlice(this.blockSize);
        // The reader is pointed back at the empty buffer so it keeps no reference to the input
        // between calls.
        BufferReader cleared = this.buffer;
        HexBytes empty = HexBytes.EMPTY2;
        Preconditions.checkNotNull(empty);
        cleared.source = empty;
        cleared.offset = 0;
        return new HexBytes[]{hexBytes2, hexBytes3};
    }

    public final HexBytes mixKeys(HexBytes hexBytes, HexBytes hexBytes2) {
        BufferWriter writer = this.hash;
        // Rewinding count to 0 drops the previous result, so each call returns just the two given
        // blocks, first then second.
        writer.count = 0;
        writer.writeBuffer(hexBytes);
        this.hash.writeBuffer(hexBytes2);
        return this.hash.toByteString();
    }

    public final TypedRequest processStep(HexBytes hexBytes) throws HandshakeException {
        HexBytes hexBytes2;
        // Dispatches on the current step to the matching hook; any step outside 0 to 3 throws.
        int i7 = this.step;
        if (i7 != 0) {
            if (i7 != 1) {
                if (i7 != 2) {
                    if (i7 != 3) {
                        throw new IllegalStateException(new StringBuilder("invalid step index: ").append(this.step).toString());
                    } else {
                        handleStep3(hexBytes);
                        hexBytes2 = null;
                    }
                } else {
                    hexBytes2 = handleStep2(hexBytes);
                }
            } else {
                hexBytes2 = handleStep1(hexBytes);
            }
        } else {
            hexBytes2 = handleStep0(hexBytes);
        }
        // step advances once per handled message, and the reply is numbered with this new value.
        int nextStep = ++this.step;
        if (hexBytes2 == null) {
            return null;
        }
        TypedRequest typedRequest = new TypedRequest(this.sessionId, nextStep, hexBytes2);
        // The second increment makes the next incoming message carry the number after the reply's.
        // From step 1 the reply is step 2 and the answer must be step 3, whose hook ends the run
        // at step 4.
        this.step++;
        return typedRequest;
    }

    public final void receiveConfirmation(HexBytes hexBytes) throws HandshakeException {
        Preconditions.checkNotNull(hexBytes);
        // Needs K0. The input must be K2 followed by K0, the layout createConfirmKey builds, and
        // the first half is stored as K2 only when the second half equals K0.
        if (this.keyBlocks[0] != null) {
            if (this.dataLength == hexBytes.size) {
                HexBytes[] deriveBlocks = deriveBlocks(hexBytes);
                if (this.keyBlocks[0].equals(deriveBlocks[1])) {
                    HexBytes[] hexBytesArr = this.keyBlocks;
                    hexBytesArr[2] = deriveBlocks[0];
                    LOG.debugWith("K2: {}", hexBytesArr[2]);
                    return;
                }
                throw new HandshakeException("block 0 mismatch");
            }
            throw new IllegalArgumentException(new StringBuilder("invalid data length - exp: ").append(this.dataLength).append("; got: ").append(hexBytes.size).toString());
        }
        throw new IllegalStateException("internal step error");
    }

    public final void receiveKeys(HexBytes hexBytes) {
        Preconditions.checkNotNull(hexBytes);
        // The input must be exactly two blocks; the first becomes K0 and the second K1, replacing
        // any earlier values.
        if (this.dataLength == hexBytes.size) {
            HexBytes[] deriveBlocks = deriveBlocks(hexBytes);
            HexBytes[] hexBytesArr = this.keyBlocks;
            hexBytesArr[0] = deriveBlocks[0];
            hexBytesArr[1] = deriveBlocks[1];
            if (LOG.isDebugEnabled()) {
                LOG.debugWith("K0: {}", this.keyBlocks[0]);
                LOG.debugWith("K1: {}", this.keyBlocks[1]);
                return;
            }
            return;
        }
        throw new IllegalArgumentException(new StringBuilder("invalid data length - exp: ").append(this.dataLength).append("; got: ").append(hexBytes.size).toString());
    }

    public final void verifyFinal(HexBytes hexBytes) throws HandshakeException {
        Preconditions.checkNotNull(hexBytes);
        // Needs both K0 and K2 and checks that the input is K0 followed by K2; it stores nothing
        // and returns normally only on a full match.
        if (this.keyBlocks[0] == null || this.keyBlocks[2] == null) {
            throw new IllegalStateException("internal step error");
        } else if (this.dataLength == hexBytes.size) {
            HexBytes[] deriveBlocks = deriveBlocks(hexBytes);
            if (!this.keyBlocks[0].equals(deriveBlocks[0])) {
                throw new HandshakeException("block 0 mismatch");
            } else if (!this.keyBlocks[2].equals(deriveBlocks[1])) {
                throw new HandshakeException("block 2 mismatch");
            }
        } else {
            throw new IllegalArgumentException(new StringBuilder("invalid data length - exp: ").append(this.dataLength).append("; got: ").append(hexBytes.size).toString());
        }
    }

    public abstract UnsignedShort getSystemId();

    /**
     * May return null, in which case start sends nothing beyond the system ID.
     */
    public abstract HexBytes createInitialData();

    /**
     * handleStep0 to handleStep2 must return reply data, because a null from them makes process
     * fail.
     */
    public abstract HexBytes handleStep0(HexBytes hexBytes) throws HandshakeException;

    public abstract HexBytes handleStep1(HexBytes hexBytes) throws HandshakeException;

    public abstract HexBytes handleStep2(HexBytes hexBytes) throws HandshakeException;

    /**
     * Step 3 sends no reply, and after it the handshake counts as complete.
     */
    public abstract void handleStep3(HexBytes hexBytes) throws HandshakeException;

    /**
     * Called anew by each create helper, so K0 and K1 share one generator and K2 comes from
     * another.
     */
    public abstract FrameSource newBlockGenerator();

    public abstract HandshakeHeader newSessionMessage();

    /**
     * Fills the key store that result returns; its failures reach result's caller.
     */
    public abstract void configure(InMemoryKeyStore keyStore) throws HandshakeResultException;

    @Override
    public void reset() {
        this.nonce = null;
        this.sessionId = null;
        this.step = -1;
        for (int i7 = 0; i7 < this.keyBlocks.length; i7++) {
            this.keyBlocks[i7] = null;
        }
    }
}

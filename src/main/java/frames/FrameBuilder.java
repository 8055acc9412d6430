package frames;

import app.bytes2.HexBytes;
import app.helpers.Preconditions;
import frames.source.FrameSource;
import protocol.Counter16;
import protocol.Index;
import protocol.MessageType;
import protocol.Options;
import protocol.Pair2;
import protocol.Triple;
import protocol.framing.FrameCauseException;

/**
 * Builds the request frames of the session handshake: the session request (SHR) on the base
 * session, and each handshake step (SHS) on the session the SHR reply names.
 */
public final class FrameBuilder {
    /** TA index of the session request; the reply keeps it. Chosen here; the key stand-in uses the same. */
    public static final Index SHR_INDEX = Index.ONE;

    public final int blockSize;
    public final FrameSource random;

    public FrameBuilder(int blockSize, FrameSource random) {
        Preconditions.checkRange(blockSize, 4, 64);
        Preconditions.checkNotNull(random);
        this.blockSize = blockSize;
        this.random = random;
    }

    public final Pair2 buildRequest(HexBytes data) throws FrameCauseException {
        return new Pair2(new Options(false, MessageType.SESSION_REQUEST, Counter16.MAX, SHR_INDEX), payload(data));
    }

    public final Pair2 buildHandshake(Counter16 sessionId, int step, HexBytes data) throws FrameCauseException {
        return new Pair2(new Options(false, MessageType.SESSION_HANDSHAKE, sessionId, new Index(step)), payload(data));
    }

    /**
     * The payload of a frame: the data with random filler after its length and random padding up
     * to whole blocks.
     */
    public final Triple payload(HexBytes data) {
        Preconditions.checkNotNull(data);
        int padding = (blockSize - data.size % blockSize) % blockSize;
        return new Triple(data, random.getFrame(blockSize - 4), random.getFrame(padding));
    }
}

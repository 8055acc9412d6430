package channel;

import app.bytes2.HexBytes;
import app.handshake.EstablishedSession;
import frames.FrameBuilder;
import protocol.Index;
import protocol.MessageType;
import protocol.Options;
import protocol.Pair2;
import protocol.framing.FrameCauseException;

/**
 * The data side of an established session: builds each DATA request frame with the session's ID
 * and the next TA number.
 */
public final class SessionChannel {
    public final EstablishedSession session;
    public final int maxPayloadSize;
    public final FrameBuilder builder;
    public int taNumber = 0;

    public SessionChannel(EstablishedSession session, FrameBuilder builder) {
        this.session = session;
        this.builder = builder;
        this.maxPayloadSize = session.codec.maxPayloadSize();
    }

    public final synchronized Pair2 process(HexBytes data) throws FrameCauseException {
        // TA numbers run from 0 upwards and wrap after 65535.
        Index index = new Index(taNumber);
        taNumber = (taNumber + 1) & 0xFFFF;
        return new Pair2(new Options(false, MessageType.DATA, session.sessionId, index), builder.payload(data));
    }
}

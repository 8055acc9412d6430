/*
 * Checks a payload against the channel's current size limit and hands it to the SessionChannel
 * delegate for processing. frameSize reads the limit under the channel's lock, and dispatch wraps
 * processing failures in WrappedException.
 */
package app.transport2;

import app.bytes2.HexBytes;
import app.error.LengthMismatchException;
import app.error.WrappedException;
import app.helpers.Preconditions;
import app.session.error.ProtocolException2;

import channel.SessionChannel;

import protocol.Pair2;
import protocol.codec.FrameProcessor;
import protocol.framing.FrameCauseException;

public abstract class ProtocolHandler {
    public final Object delegate;

    public ProtocolHandler(SessionChannel sessionChannel) {
        this.delegate = sessionChannel;
    }

    public ProtocolHandler(FrameProcessor frameProcessor) {
        Preconditions.checkNotNull(frameProcessor);
        this.delegate = frameProcessor;
    }

    public final Pair2 dispatch(HexBytes hexBytes) throws ProtocolException2, WrappedException, LengthMismatchException {
        Preconditions.checkNotNull(hexBytes);
        // A payload equal to the limit passes; with a limit of 20, a 21-byte payload gives
        // LengthMismatchException(20, 21).
        int currentFrameSize = frameSize();
        if (hexBytes.size > currentFrameSize) {
            throw new LengthMismatchException(currentFrameSize, hexBytes.size);
        }
        try {
            return ((SessionChannel) this.delegate).process(hexBytes);
        } catch (FrameCauseException | RuntimeException e) {
            throw new WrappedException(e);
        }
    }

    private int frameSize() throws ProtocolException2 {
        SessionChannel sessionChannel = (SessionChannel) this.delegate;
        int maxPayloadSize;
        // The open check and the size read happen under one lock on the channel, so the returned
        // size belongs to a session that was open at that moment.
        synchronized (sessionChannel) {
            if (!sessionChannel.session.open) {
                throw new ProtocolException2();
            }
            maxPayloadSize = sessionChannel.maxPayloadSize;
        }
        return maxPayloadSize;
    }
}

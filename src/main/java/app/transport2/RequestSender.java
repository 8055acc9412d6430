/*
 * Encodes an outgoing request frame with the FrameProcessor given at construction, writes it to
 * the transport's channel connection and returns the encoded frame.
 */
package app.transport2;

import app.error.CommandException;
import app.error.IoErrorException;
import app.error.NotConnectedException;
import app.helpers.Preconditions;

import exchange.Sender;

import logging.Logger2;
import logging.LoggerFactory;

import net.melroro.LowerLayerConnection;

import parseerrors.HeaderParseException;

import protocol.Composite;
import protocol.Pair2;
import protocol.codec.FrameProcessor;

import transport.Transport;
import transport.channel.ChannelTransport;

public final class RequestSender extends ProtocolHandler implements Sender {
    public static final Logger2 LOG2 = LoggerFactory.forClass(RequestSender.class);
    public final Transport transport;

    public RequestSender(Transport transport, FrameProcessor frameProcessor) {
        super(frameProcessor);
        Preconditions.checkNotNull(transport);
        this.transport = transport;
    }

    public final Composite send(Pair2 pair) throws NotConnectedException, IoErrorException, CommandException {
        Composite composite;
        // A set flag on the first element marks a response frame, which this sender refuses with
        // IllegalArgumentException.
        if (!pair.first.flag) {
            try {
                FrameProcessor frameProcessor = (FrameProcessor) this.delegate;
                try {
                    // Runtime failures while encoding reach the caller as CommandException.
                    composite = frameProcessor.encodeFrame(pair);
                } catch (RuntimeException e) {
                    throw new HeaderParseException("internal error", e);
                }
            } catch (HeaderParseException | RuntimeException e2) {
                throw new CommandException("failed to encrypt", e2);
            }
        } else {
            throw new IllegalArgumentException("got response frame");
        }
        LOG2.debugWith("sending request: {}", composite);
        // The connection is looked up only after encoding, so a frame is encoded even when no
        // connection then exists and the call ends in NotConnectedException.
        ChannelTransport connection = ((LowerLayerConnection) this.transport).session;
        if (connection == null) {
            throw new NotConnectedException();
        }
        connection.send(composite);
        LOG2.debug("successfully sent request");
        return composite;
    }
}

/*
 * Receives one response frame from the transport's channel connection and returns it decoded.
 * receive makes up to retryCount + 1 read attempts within timeoutMillis and retries only when
 * readFrame reports a bad or unexpected frame. readFrame checks the frame's format, then its
 * session ID, TA number and type against the inherited expected values, skipping each check whose
 * value is null. Ordinary frames are decoded with the inherited codec. Error frames are decoded
 * with the open session's codec, turned into a value by the token holder and thrown as
 * ErrorCodeException.
 */
package app.transport2;


import app.bytes2.HexBytes;
import app.codec.FixedSizeCodec;
import app.di.DependencyHolder;
import app.error.ErrorCodeException;
import app.error.InvalidFrameException;
import app.error.IoErrorException;
import app.error.NoResponseException;
import app.error.NotConnectedException;
import app.error.ResponseException;
import app.handshake.EstablishedSession;
import app.helpers.Preconditions;
import app.keychain.BleOptions;
import app.tokens.TokenHolder;

import auth.SessionClosedException;

import common.ReceiverBase;
import app.store.Store;

import exchange.Receiver;

import logging.Logger2;
import logging.LoggerFactory;

import net.melroro.LowerLayerConnection;

import parseerrors.HeaderParseException;

import protocol.Composite;
import protocol.Counter16;
import protocol.Header;
import protocol.Index;
import protocol.MessageType;
import protocol.Pair2;
import protocol.SizedValue;
import protocol.codec.FrameProcessor;
import protocol.framing.FrameMessageException;
import protocol.reader.FrameSource;

import transport.Transport;
import transport.channel.ChannelTransport;

import util.timer.Clock;
import util.timer.Timeout;

public final class FrameReceiver extends ReceiverBase implements Receiver {
    public static final Logger2 LOG2 = LoggerFactory.forClass(FrameReceiver.class);
    /**
     * Number of extra attempts after the first; 0 means a single read.
     */
    public int retryCount = 0;
    public final Transport transport;

    public FrameReceiver(Transport transport, FrameProcessor frameProcessor, DependencyHolder dependencyHolder) {
        super(frameProcessor, dependencyHolder);
        Preconditions.checkNotNull(transport);
        this.transport = transport;
    }

    public final Pair2 receive() {
        try {
            // The transport must be a LowerLayerConnection; a null session means it is not
            // connected.
            ChannelTransport connection = ((LowerLayerConnection) this.transport).session;
            if (connection == null) {
                throw new NotConnectedException();
            }
            // The same timeoutMillis bounds each read on the connection and, through the Timeout
            // below, the whole loop.
            connection.setTimeout(this.timeoutMillis);
            long timeoutMillis = this.timeoutMillis;
            Store store = ((DependencyHolder) this.context).dataStore;
            Timeout timeout = new Timeout(store.clock, timeoutMillis);
            BleOptions options = ((DependencyHolder) this.context).bleOptions;
            // With retryCount 2 this allows attempts 1, 2 and 3, stopping earlier if the timeout
            // has expired before the next one starts.
            int attempts = this.retryCount + 1;
            Pair2 pair = null;
            // At most one of these two is non-null, as each catch clears the other, so only the
            // last attempt's failure is kept.
            InvalidFrameException invalidFrameException = null;
            ResponseException responseException = null;
            int i7 = 1;
            while (i7 <= attempts && !timeout.isExpired()) {
                LOG2.debugPair(i7, attempts, "receiving frame - attempt: {}/{}");
                try {
                    pair = readFrame(connection, options);
                    if (pair == null) {
                        LOG2.debug("nothing received");
                    } else {
                        LOG2.debugWith("successfully received frame: {}", pair);
                    }
                } catch (ResponseException responseException2) {
                    responseException = responseException2;
                    LOG2.warn("received invalid frame", responseException);
                    // A decode failure counts the attempt and retries; any other exception, such
                    // as ErrorCodeException or IoErrorException, leaves the loop at once and
                    // reaches the outer catch.
                    i7++;
                    invalidFrameException = null;
                    continue;
                } catch (InvalidFrameException e) {
                    invalidFrameException = e;
                    LOG2.warn("received unexpected frame", invalidFrameException);
                    i7++;
                    responseException = null;
                    continue;
                }
                // a completed read ends the attempts, even when nothing arrived
                break;
            }
            // A null pair with no recorded failure means the last read returned nothing, which
            // becomes NoResponseException.
            if (pair != null) {
                return pair;
            }
            if (responseException != null) {
                throw responseException;
            } else if (invalidFrameException != null) {
                throw invalidFrameException;
            } else {
                throw new NoResponseException();
            }
        } catch (Throwable thrown) {
            // Every exception, checked or not, leaves receive unchanged; sneakyThrow never
            // returns, and the throw here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    public final Pair2 readFrame(FrameSource frameSource, BleOptions bleOptions) throws InterruptedException, InvalidFrameException, NotConnectedException, IoErrorException, ErrorCodeException, ResponseException {
        // A null read means nothing arrived and is passed up as null, which receive treats as the
        // end of its attempts.
        Composite read = frameSource.read();
        if (read == null) {
            return null;
        }
        // Only null-checked; validation goes through the static BleOptions.validate.
        Preconditions.checkNotNull(bleOptions);
        try {
            // Format and runtime failures become InvalidFrameException, which receive retries.
            BleOptions.validate(read);
        } catch (FrameMessageException | RuntimeException e6) {
            throw new InvalidFrameException(e6);
        }
        Header header = read.header;
        Counter16 counter16 = (Counter16) this.expectedSessionId;
        // The session ID sits in the header prefix's min and the TA number in its max; a null
        // expected value accepts any.
        if (counter16 != null && !counter16.equals(header.prefix.min)) {
            throw new InvalidFrameException("unexpected session ID: " + header);
        }
        Index index = (Index) this.expectedTaNumber;
        if (index != null && !index.equals(header.prefix.max)) {
            throw new InvalidFrameException(new StringBuilder("unexpected TA number - exp: ").append((Index) this.expectedTaNumber).append("; got: ").append(header).toString());
        }
        // The expected-type check is applied only to non-error frames, so an error frame is
        // accepted whatever type was expected.
        if (!MessageType.ERROR.equals(header.prefix.type2)) {
            MessageType messageType = (MessageType) this.expectedType;
            if (messageType != null && !messageType.equals(header.prefix.type2)) {
                throw new InvalidFrameException("unexpected type: " + header);
            }
            try {
                // Decoding failures of a normal frame become ResponseException, the other kind
                // receive retries.
                FrameProcessor frameProcessor = (FrameProcessor) this.codec;
                try {
                    return frameProcessor.decodeFrame(read);
                } catch (RuntimeException e4) {
                    throw new HeaderParseException("internal error", e4);
                }
            } catch (HeaderParseException e5) {
                throw new ResponseException("failed to decode: " + header, e5);
            }
        }
        DependencyHolder dependencyHolder = (DependencyHolder) this.context;
        // Error frames are decoded with the established session's codec rather than the inherited
        // one, and a closed session becomes IoErrorException.
        EstablishedSession establishedSession = dependencyHolder.operationState.channel;
        TokenHolder tokenHolder = dependencyHolder.tokenHolder;
        FrameProcessor frameProcessor2;
        try {
            establishedSession.ensureOpen();
            frameProcessor2 = establishedSession.codec;
        } catch (SessionClosedException e3) {
            throw new IoErrorException(e3);
        }
        SizedValue sizedValue;
        try {
            Pair2 decoded;
            try {
                decoded = frameProcessor2.decodeFrame(read);
            } catch (RuntimeException e) {
                throw new HeaderParseException("internal error", e);
            }
            // The first part of the decoded pair's second element is the error payload that the
            // token holder converts.
            HexBytes hexBytes = decoded.second.first;
            sizedValue = (SizedValue) ((FixedSizeCodec) tokenHolder).convert(hexBytes);
        } catch (RuntimeException | HeaderParseException e2) {
            throw new ResponseException(new StringBuilder("failed to decode error frame: ").append(read.header).toString(), e2);
        }
        // An error frame never returns normally: it ends as ErrorCodeException carrying the
        // converted value, and receive does not retry it.
        throw new ErrorCodeException(sizedValue);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException arises and the original
        // throwable is thrown as is.
        throw (T) thrown;
    }
}

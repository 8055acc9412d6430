/*
 * Sends one data request over an established session and blocks until the matching reply arrives.
 * sendRequest builds a frame pair through dispatch, hands it to the connection's sender and
 * returns pair.first.max as an Index. awaitResponse then sets up the connection's receiver with a
 * wait time, the DATA message type, the current session id and that Index, and reads one response.
 * requestData runs the two in order, and both steps rethrow any RuntimeException as a
 * DeviceException.
 */
package app.transfer;

import app.bytes2.HexBytes;
import app.config.SessionParameters;
import app.error.DeviceException;
import app.error.NotConnectedException;
import app.handshake.EstablishedSession;
import app.helpers.Preconditions;
import app.limits.TransferLimits;
import common.ReceiverBase;
import auth.SessionClosedException;
import channel.SessionChannel;
import app.transport2.FrameReceiver;
import app.transport2.ProtocolHandler;
import app.transport2.RequestSender;
import app.transport2.SessionContext;

import exchange.Receiver;
import exchange.Sender;
import logging.Logger2;
import logging.LoggerFactory;

import protocol.Counter16;
import protocol.Index;
import protocol.MessageType;
import protocol.Pair2;

/**
 * Sends and receives data
 */
public final class DataRequestHandler extends ProtocolHandler {
    public static final Logger2 log;
    /**
     * Base wait in milliseconds, since it is added to readTimeout and stored in timeoutMillis.
     */
    private static final int TIMEOUT = 5000;
    public final SessionContext connection;

    public final HexBytes requestData(HexBytes decrypted) throws DeviceException, NotConnectedException {
        Preconditions.checkNotNull(decrypted);
        Preconditions.checkTimeout(TIMEOUT);
        // The Index returned here is what lets awaitResponse match the reply to this request.
        Index index = this.sendRequest(decrypted);
        return this.awaitResponse(index);
    }

    public final HexBytes awaitResponse(Index index) throws DeviceException {
        Preconditions.checkTimeout(TIMEOUT);
        try {
            Receiver receiver = this.connection.receiver;
            // The delegate is locked while the open flag and keys are read, so both come from one
            // consistent view of the session.
            SessionChannel session = (SessionChannel) this.delegate;
            SessionParameters parameters;
            synchronized (session) {
                if (!session.session.open) {
                    throw new SessionClosedException();
                }
                parameters = (SessionParameters) session.session.keys;
            }

            TransferLimits config = parameters.limits;
            // For example, a readTimeout of 3000 gives a wait of 8000 ms.
            int waitTime = TIMEOUT + config.readTimeout;
            int responseTimeout = config.responseTimeout;
            // The same receiver is also cast to FrameReceiver below, so it must be both types. A
            // failed cast is a RuntimeException and ends up as DeviceException.
            ReceiverBase pending = (ReceiverBase) receiver;
            Preconditions.checkPositive(waitTime);
            pending.timeoutMillis = waitTime;
            pending.expectedType = MessageType.DATA;

            SessionChannel lockedSession = (SessionChannel) this.delegate;
            Counter16 counter;
            // Locks again to check the session is still open and read its current id, since it may
            // have changed after the first lock was released.
            synchronized (lockedSession) {
                EstablishedSession state = lockedSession.session;
                state.ensureOpen();
                counter = state.sessionId;
            }
            pending.expectedSessionId = counter;
            // With the message type, these fields tell the receiver which reply belongs to this
            // request.
            pending.expectedTaNumber = index;

            FrameReceiver frameReceiver = (FrameReceiver) receiver;
            Preconditions.checkTimeout(responseTimeout);
            // The session's responseTimeout value is used as the receiver's retry count.
            frameReceiver.retryCount = responseTimeout;
            log.debug("waiting for data response..");
            Pair2 response = frameReceiver.receive();
            log.debug("received response: {}", response);
            // The payload is taken from response.second.first.
            return response.second.first;

        } catch (RuntimeException e) {
            // Keeps the original exception as the cause, so the failing step stays visible in the
            // trace.
            throw new DeviceException("internal error", e);
        }
    }

    public final Index sendRequest(HexBytes data) throws DeviceException, NotConnectedException {
        Pair2 pair;
        Preconditions.checkNotNull(data);
        try {
            Sender sender = this.connection.sender;
            // dispatch builds the frame pair for this data; the pair is logged and sent as built.
            pair = this.dispatch(data);
            log.debug("sending data request: {}", pair);
            ((RequestSender) sender).send(pair);
            // The caller must pass this value to awaitResponse to get the matching reply.
            return pair.first.max;

        } catch (RuntimeException e) {
            throw new DeviceException("internal error", e);
        }
    }

    public DataRequestHandler(SessionContext connection, SessionChannel delegate) {
        super(delegate);
        this.connection = connection;
    }

    static {
        log = LoggerFactory.getLogger(DataRequestHandler.class);
    }
}

package app.transfer;

import app.bytes2.HexBytes;
import app.channel.InboundChannel;
import app.channel.OutboundChannel;
import app.config.SessionParameters;
import app.error.DeviceException;
import app.error.NotConnectedException;
import app.handshake.EstablishedSession;
import app.helpers.Preconditions;
import app.limits.TransferLimits;
import app.link.LinkState;
import app.request.PendingResponse;
import app.session.error.ProtocolException2;
import app.sessionstate.SessionClosedException;
import app.transport2.FrameReceiver;
import app.transport2.ProtocolHandler;
import app.transport2.RequestSender;
import app.transport2.SessionContext;

import dh.b_2;
import dh.d_2;

import protocol.Counter16;
import protocol.Index;
import protocol.MessageType;
import protocol.Pair2;

/**
 * Sends and receives data
 */
public final class DataRequestHandler extends ProtocolHandler {
    public static final b_2 log;
    private static final int TIMEOUT = 5000;
    public final SessionContext connection;

    /**
     * Sends one request, then blocks for its response, matched by the Index that sendRequest
     * returns.
     */
    public final HexBytes requestData(HexBytes decrypted) throws DeviceException, NotConnectedException {
        Preconditions.checkNotNull(decrypted);
        Preconditions.checkTimeout(TIMEOUT);
        Index index = this.sendRequest(decrypted);
        return this.awaitResponse(index);
    }

    public final HexBytes awaitResponse(Index index) throws DeviceException {
        Preconditions.checkTimeout(TIMEOUT);
        try {
            InboundChannel receiver = this.connection.receiver;
            // The open flag and the parameters are read under the session lock, so both come from
            // one state.
            EstablishedSession session = (EstablishedSession) this.delegate;
            SessionParameters parameters;
            synchronized (session) {
                if (!session.state.open) {
                    throw new SessionClosedException();
                }
                parameters = session.parameters;
            }

            TransferLimits config = parameters.limits;
            // Wait time is the fixed 5000 plus readTimeout: a readTimeout of 2000 gives 7000. It
            // is checked positive before being stored.
            int waitTime = TIMEOUT + config.readTimeout;
            int responseTimeout = config.responseTimeout;
            PendingResponse pending = (PendingResponse) receiver;
            Preconditions.checkPositive(waitTime);
            pending.waitTime = waitTime;
            pending.messageType = MessageType.DATA;

            // Locks again because the session may have closed since the first check. The counter
            // is read under the same lock as ensureOpen.
            EstablishedSession lockedSession = (EstablishedSession) this.delegate;
            Counter16 counter;
            synchronized (lockedSession) {
                try {
                    LinkState state = lockedSession.state;
                    state.ensureOpen();
                    counter = state.counter;
                } catch (ProtocolException2 e) {
                    throw new SessionClosedException(e);
                }
            }
            // All receiver fields are set before receive() is called.
            pending.counter = counter;
            pending.index = index;

            FrameReceiver frameReceiver = (FrameReceiver) receiver;
            Preconditions.checkTimeout(responseTimeout);
            frameReceiver.responseTimeout = responseTimeout;
            log.j("waiting for data response..");
            Pair2 response = frameReceiver.receive();
            log.i("received response: {}", response);
            return response.second.payload;

        } catch (RuntimeException e) {
            throw new DeviceException("internal error", e);
        }
    }

    /**
     * The returned Index must be passed to awaitResponse to collect the matching reply.
     */
    public final Index sendRequest(HexBytes data) throws DeviceException, NotConnectedException {
        Pair2 pair;
        Preconditions.checkNotNull(data);
        try {
            OutboundChannel sender = this.connection.sender;
            pair = this.dispatch(data);
            log.i("sending data request: {}", pair);
            ((RequestSender) sender).send(pair);
            return pair.first.index;

        } catch (RuntimeException e) {
            throw new DeviceException("internal error", e);
        }
    }

    public DataRequestHandler(SessionContext connection, EstablishedSession delegate) {
        super(delegate);
        this.connection = connection;
    }

    static {
        log = d_2.b(DataRequestHandler.class);
    }
}

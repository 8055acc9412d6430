/*
 * Builds a client session and then opens a data channel over a lower-layer link. The constructor
 * creates the session Holder and the Transport. openSession reads that Holder's store, runs the
 * BASE handshake to completion and wraps the resulting session. newContext binds a link to one
 * session's codec and is used first for the base session, then for the new one.
 */
package crypto;

import app.bytes2.HexBytes;


import app.helpers.Preconditions;

import app.holder.Holder;

import app.keys.KeyBundle;

import app.session.error.SessionException;

import app.session.SessionConfig;

import app.transport.Transport;

import access.SessionSetupException;

import bluetooth.protocol.MtuRequestHandler;

import protocol.frame.FrameCodec;

import sessions.SessionProvider;
import settings.Template;

import app.adapter.FrameAdapter;
import app.di.DependencyHolder;
import app.handshake.EstablishedSession;
import app.keychain.RowMapLoader;
import app.transfer.DataRequestHandler;
import app.transport2.FrameReceiver;
import app.transport2.RequestSender;
import app.transport2.SessionContext;
import auth.HandshakeResultException;
import channel.SessionChannel;
import codec.types.TypedRequest;
import exchange.Handshake;
import frames.FrameBuilder;
import handshake.HandshakeClient;
import handshakeerrors.HandshakeException;
import keyerrors.KeyOperationException;
import mode.OperationMode;
import net.melroro.LowerLayerConnection;
import pairing.PairingHandler;
import registry.HandlerRegistry;

import java.io.IOException;
import java.util.HashMap;

public final class SessionManager {

    public static SessionManager instance;

    /**
     * Set in the constructor; openSession reads its store, and newContext passes the same store to
     * every FrameReceiver it builds.
     */
    public Holder mSession;
    public SessionProvider mSessionProvider;
    public Transport mClient;
    public FrameCodec mClientConfig;

    public SessionManager(final FrameCodec clientConfig) throws SessionException {
        try {
            mClientConfig = clientConfig;
            final HashMap<String, ?> appInfo = new HashMap<>();
            final Object defaults = SessionConfig.DEFAULT;
            final HexBytes firstKey = HexBytes.wrap(new byte[0]);
            Preconditions.checkNotNull(firstKey);
            final HexBytes secondKey = HexBytes.wrap(new byte[0]);
            Preconditions.checkNotNull(secondKey);
            final KeyBundle keys = new KeyBundle(firstKey, secondKey);
            final SessionConfig sessionConfig = new SessionConfig(appInfo, keys);

            mSessionProvider = new SessionProvider(sessionConfig);
            mSession = mSessionProvider.createSession();
            // The session's callback is cast to Template, so any other callback type fails here
            // with ClassCastException.
            final Template callback = (Template) mSession.callback;

            Preconditions.checkPositive(5000);
            callback.timeout = 5000;
            Preconditions.checkNotNull(clientConfig);

            final MtuRequestHandler bleHandler = new MtuRequestHandler();
            // The Transport pairs the frame codec with a new MtuRequestHandler.
            mClient = new Transport(mClientConfig, bleHandler);

        } catch (final SessionSetupException e) {
            // Only SessionSetupException is converted: it becomes a SessionException with the same
            // message and the original as cause.
            throw new SessionException(e.getMessage(), e);
        }
    }

    /**
     * Runs the session handshake of the variant OperationMode.BASE over a connected link, on the
     * base session, and returns the data channel of the new session.
     */
    public DataRequestHandler openSession(final LowerLayerConnection link)
            throws IOException, HandshakeException, HandshakeResultException, KeyOperationException {
        final DependencyHolder dependencies = mSession.store;
        // The base session is the established channel already held in the operation state; its
        // codec frames the handshake traffic through newContext.
        final EstablishedSession base = dependencies.operationState.channel;
        final FrameBuilder builder = new FrameBuilder(FrameAdapter.BLOCK_SIZE, new RowMapLoader(2));
        final HandshakeClient client = new HandshakeClient(newContext(link, base), mSession, builder);
        final HandlerRegistry registry = (HandlerRegistry) dependencies.operationState.config;
        // The handler is the registry entry for OperationMode.BASE; if get returns null,
        // createHandshake throws NullPointerException.
        final PairingHandler handler = (PairingHandler) registry.handlers.get(OperationMode.BASE);
        final Handshake handshake = handler.createHandshake();
        // Each reply goes to process, which returns the next request, or null to end the loop. The
        // first round uses exchangeRequest and every later round uses exchangeHandshake.
        TypedRequest step = handshake.process(client.exchangeRequest(handshake.start()));
        while (step != null) {
            step = handshake.process(client.exchangeHandshake(step));
        }
        final EstablishedSession session = handler.establish(handshake.result());
        // The data handler gets a fresh context on the same link but with the new session's codec.
        // It shares the builder that the handshake client used.
        return new DataRequestHandler(newContext(link, session), new SessionChannel(session, builder));
    }

    public SessionContext newContext(final LowerLayerConnection link, final EstablishedSession session) {
        return new SessionContext(new RequestSender(link, session.codec),
                new FrameReceiver(link, session.codec, mSession.store));
    }
}

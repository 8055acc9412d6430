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

import java.util.HashMap;

public final class SessionManager {

    public static SessionManager instance;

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
            final Template callback = (Template) mSession.callback;

            Preconditions.checkPositive(5000);
            callback.timeout = 5000;
            Preconditions.checkNotNull(clientConfig);

            final MtuRequestHandler bleHandler = new MtuRequestHandler();
            mClient = new Transport(mClientConfig, bleHandler);

        } catch (final SessionSetupException e) {
            throw new SessionException(e.getMessage(), e);
        }
    }
}

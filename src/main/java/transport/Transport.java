package transport;

import app.error.ProtocolException2;

/** The link a key session runs over: connected, asked whether it is connected, and disconnected. */
public interface Transport {

    void connect() throws ProtocolException2;

    boolean isConnected();

    void disconnect();
}

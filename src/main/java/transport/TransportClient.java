package transport;

import keychain.LocationAdapter;

/**
 * The client side of a transport, over the location adapter it is built with
 * (SessionProvider.createTransport).
 */
public final class TransportClient {
    public final LocationAdapter adapter;

    public TransportClient(LocationAdapter adapter) {
        this.adapter = adapter;
    }
}

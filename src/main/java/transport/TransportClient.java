package transport;

import keychain.LocationAdapter;

/** The client side of the key transport, over the location adapter that SessionProvider hands it. */
public final class TransportClient {

    public final LocationAdapter adapter;

    public TransportClient(LocationAdapter adapter) {
        this.adapter = adapter;
    }
}

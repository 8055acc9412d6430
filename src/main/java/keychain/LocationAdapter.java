package keychain;

import app.helpers.LocationModule;

/**
 * Adapts the location module to the transport client (SessionProvider.createTransport).
 */
public final class LocationAdapter {
    public final LocationModule module;

    public LocationAdapter(LocationModule module) {
        this.module = module;
    }
}

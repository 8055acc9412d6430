package settings;

/** Timeouts of the GATT steps and whether the GATT cache is refreshed before service discovery. */
public final class ConnectionSettings {

    public final int operationTimeoutMillis;
    public final int disconnectTimeoutMillis;
    public final int serviceDiscoveryTimeoutMillis;
    public final boolean refreshCache;

    public ConnectionSettings(final int operationTimeoutMillis, final int disconnectTimeoutMillis, final int serviceDiscoveryTimeoutMillis, final boolean refreshCache) {
        this.operationTimeoutMillis = operationTimeoutMillis;
        this.disconnectTimeoutMillis = disconnectTimeoutMillis;
        this.serviceDiscoveryTimeoutMillis = serviceDiscoveryTimeoutMillis;
        this.refreshCache = refreshCache;
    }
}

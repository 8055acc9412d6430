package settings;

/** Timeouts of the GATT steps and whether the GATT cache is refreshed before service discovery. */
public final class ConnectionSettings {

    // Defaults chosen here: a GATT step (MTU, descriptor or characteristic write) waits up to 10 s,
    // a disconnect 5 s and service discovery 15 s; the cache is not refreshed.
    public int operationTimeoutMillis = 10000;
    public int disconnectTimeoutMillis = 5000;
    public int serviceDiscoveryTimeoutMillis = 15000;
    public boolean refreshCache = false;
}

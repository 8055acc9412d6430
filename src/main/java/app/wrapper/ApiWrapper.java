package app.wrapper;

import platform.PlatformApi;

/**
 * Holds the Atlas API that the SDK's tasks call.
 */
public abstract class ApiWrapper {
    public PlatformApi api;
}

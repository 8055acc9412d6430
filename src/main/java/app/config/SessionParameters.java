package app.config;

import app.limits.TransferLimits;
import callback.Callback;

/**
 * The parameters an established session keeps for its data requests.
 */
public final class SessionParameters implements Callback {
    public final TransferLimits limits;

    public SessionParameters(TransferLimits limits) {
        this.limits = limits;
    }
}

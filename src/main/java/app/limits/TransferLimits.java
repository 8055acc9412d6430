package app.limits;

/**
 * How long a data request waits beyond the fixed timeout, and how many extra reads it tries.
 */
public final class TransferLimits {
    public final int readTimeout;
    public final int responseTimeout;

    public TransferLimits(int readTimeout, int responseTimeout) {
        this.readTimeout = readTimeout;
        this.responseTimeout = responseTimeout;
    }
}

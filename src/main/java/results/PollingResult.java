/*
 * This immutable holder keeps one polling reply, and each value is set once through the
 * constructor in field order.
 */
package results;

/**
 * Atlas's answer to SystemPolling.
 */
public final class PollingResult {
    public final String macAddress;
    public final int deviceType;
    public final String deviceName;
    public final int encoderId;
    /**
     * This flag is a primitive boolean, so it is never null, but the two strings can be.
     */
    public final boolean autonomousMode;
    public final int status;

    public PollingResult(String macAddress, int deviceType, String deviceName, int encoderId, boolean autonomousMode, int status) {
        this.macAddress = macAddress;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.encoderId = encoderId;
        this.autonomousMode = autonomousMode;
        this.status = status;
    }
}

package results;

import app.keys.KeyInfo;
import app.pair.StringPair;

/**
 * Atlas's answer to SystemRemoteRequest: status 1 to 10, result 1 to 4, the data to relay to the
 * key, the key's info, a firmware image (MD5, data) and the result details.
 */
public final class RemoteResult {
    public final String macAddress;
    public final int deviceType;
    public final String deviceName;
    public final KeyInfo keyInfo;
    public final String requestData;
    public final StringPair firmware;
    public final String newFirmwareVersion;
    public final int status;
    public final int result;
    public final String resultDetails;

    public RemoteResult(String macAddress, int deviceType, String deviceName, KeyInfo keyInfo, String requestData, StringPair firmware, String newFirmwareVersion, int status, int result, String resultDetails) {
        this.macAddress = macAddress;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.keyInfo = keyInfo;
        this.requestData = requestData;
        this.firmware = firmware;
        this.newFirmwareVersion = newFirmwareVersion;
        this.status = status;
        this.result = result;
        this.resultDetails = resultDetails;
    }
}

/*
 * Wraps a SOAP client for remote device requests, init status and polling. Each call builds a
 * message for a device MAC address, sends it through the client with a timeout, and parses the XML
 * reply into a result object. parseResult and toStatusCode renumber the status and result codes
 * found in replies. A SoapException is rethrown as a PlatformException that carries only its
 * message.
 */
package platform;

import app.keys.KeyInfo;
import app.model.ResponseResult;
import app.model.ResponseStatus;
import app.data.DataPackage;
import errors.PlatformException;
import app.message.SystemPollingMessage;
import app.message.SystemRemoteInitMessage;
import app.message.SystemRemoteRequestMessage;
import app.pair.StringPair;
import results.InitResult;
import results.PollingResult;
import results.RemoteResult;
import app.soap.SoapClient;
import app.soap.SoapException;
import app.xml.EncoderInfoResponse;
import app.xml.KeyInfoResponse;
import app.xml.XmlResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class PlatformApi {
    public final Logger logger;
    /**
     * Not final, so the client can be replaced after construction; each request reads the field at
     * call time.
     */
    public SoapClient client;

    public PlatformApi(SoapClient client) {
        super();
        this.logger = Logger.getLogger("IseoPlatformApi");
        this.client = client;
    }

    public final RemoteResult request(final String macAddress, final String requestData) throws PlatformException {
        try {
            // Type 1 carries the caller's request data; the body is filled from the message's own
            // XML builder before the send.
            final SystemRemoteRequestMessage message = new SystemRemoteRequestMessage(macAddress, requestData, 1);
            message.body = message.buildRequestXml();
            return parseResult(this.client.sendRequest(message, 5000));
        }
        catch (SoapException ex) {
            throw new PlatformException(ex.getMessage());
        }
    }

    public final RemoteResult requestWithType(final String macAddress, final String anyData) throws PlatformException {
        try {
            // Type 2 is sent with empty request data.
            final SystemRemoteRequestMessage message = new SystemRemoteRequestMessage(macAddress, "", 2);
            message.body = message.buildRequestXml();
            return parseResult(this.client.sendRequest(message, 5000));
        }
        catch (SoapException ex) {
            throw new PlatformException(ex.getMessage());
        }
    }

    public final RemoteResult requestWithFlag(final String macAddress, final Boolean appSuccess) throws PlatformException {
        try {
            // A null appSuccess throws NullPointerException on unboxing; only SoapException is
            // caught below, so it reaches the caller as is.
            final boolean appSuccessValue = appSuccess;
            final SystemRemoteRequestMessage message = new SystemRemoteRequestMessage(macAddress, "", 3);
            message.appSuccess = appSuccessValue;
            message.body = message.buildRequestXml();
            return parseResult(this.client.sendRequest(message, 5000));
        }
        catch (SoapException ex) {
            throw new PlatformException(ex.getMessage());
        }
    }

    public final InitResult fetchStatus(final String macAddress, final String appId) throws PlatformException {
        try {
            // The init message carries the MAC address, no extra data and the app id; only
            // description, resCode and apiVersion are copied into the result.
            final XmlResponse xmlResponse = new XmlResponse(this.client.sendRequest(new SystemRemoteInitMessage(macAddress, null, appId), 5000));
            return new InitResult(xmlResponse.description, xmlResponse.resCode, xmlResponse.apiVersion);
        }
        catch (SoapException ex) {
            throw new PlatformException(ex.getMessage());
        }
    }

    public final InitResult fetchStatusWithKey(final String macAddress, final String appId, final String anyData) throws PlatformException {
        try {
            // Same as fetchStatus, except the extra data fills the message's second slot.
            final XmlResponse xmlResponse = new XmlResponse(this.client.sendRequest(new SystemRemoteInitMessage(macAddress, anyData, appId), 5000));
            return new InitResult(xmlResponse.description, xmlResponse.resCode, xmlResponse.apiVersion);
        }
        catch (SoapException ex) {
            throw new PlatformException(ex.getMessage());
        }
    }

    public final PollingResult pollSystem(final String macAddress, final short delay) throws PlatformException {
        try {
            // For a non-negative delay the timeout grows with it: delay 10 gives 10 * 1000 + 5000
            // = 15000 and delay 0 gives 5000, and even the largest short stays within int range.
            this.logger.log(Level.INFO, "systemPolling delay: " + (int) delay);
            // a negative delay polls with -1 and a fixed timeout
            final String response = (delay >= 0)
                    ? this.client.sendRequest(new SystemPollingMessage(macAddress, delay), delay * 1000 + 5000)
                    : this.client.sendRequest(new SystemPollingMessage(macAddress, (short) -1), 15000);
            final EncoderInfoResponse encoderInfoResponse = new EncoderInfoResponse(response);
            final ResponseStatus status = encoderInfoResponse.status;
            // A reply without a status counts as status 1.
            final int statusCode = (status != null) ? toStatusCode(status.value) : 1;
            return new PollingResult(encoderInfoResponse.macAddress, encoderInfoResponse.deviceType, encoderInfoResponse.deviceName, encoderInfoResponse.encoderId, encoderInfoResponse.autonomousMode, statusCode);
        }
        catch (SoapException ex) {
            throw new PlatformException(ex.getMessage());
        }
    }

    /**
     * Parses a key-info reply into a RemoteResult. The raw result value is shifted up by one (0
     * becomes 1, 3 becomes 4), any other present value throws PlatformException, and a missing
     * result leaves resultCode at 1, the same as raw 0.
     */
    public static RemoteResult parseResult(final String s) throws PlatformException {
        final KeyInfoResponse keyInfoResponse = new KeyInfoResponse(s);
        final ResponseStatus keyInfo = keyInfoResponse.keyInfo;
        int resultCode = 1;
        // A missing status gives 1, as in pollSystem; otherwise toStatusCode maps the raw value.
        final int statusCode = (keyInfo != null) ? toStatusCode(keyInfo.value) : 1;
        final ResponseResult result = keyInfoResponse.result;
        if (result != null) {
            final int ordinal = result.value;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            throw new PlatformException("RemoteResponseResult missing");
                        }
                        resultCode = 4;
                    }
                    else {
                        resultCode = 3;
                    }
                }
                else {
                    resultCode = 2;
                }
            }
        }
        final DataPackage responseData = keyInfoResponse.responseData;
        // Both halves of the data package are cast to String, so a non-String half fails with
        // ClassCastException; a missing package gives a null pair.
        final StringPair stringPair = (responseData != null) ? new StringPair((String) responseData.first, (String) responseData.second) : null;
        // A null key info means the response had no key info data.
        final KeyInfo set = keyInfoResponse.keyInfoData;
        return new RemoteResult(keyInfoResponse.macAddress, keyInfoResponse.deviceType, keyInfoResponse.deviceName, set, keyInfoResponse.requestData, stringPair, keyInfoResponse.newFirmwareVersion, statusCode, resultCode, keyInfoResponse.resultDetails);
    }

    /**
     * Maps raw status values 1 through 10 to themselves, e.g. 4 returns 4. Zero throws
     * NullPointerException through throw null, and any other value, such as 11 or -3, throws
     * PlatformException. The catch rethrows both unchanged, so callers receive them even though
     * this method has no throws clause.
     */
    public static int toStatusCode(final int n) {
        try {
            // 0 is not a valid status value
            if (n == 0) {
                throw null;
            }
            switch (n - 1) {
                case 0: {
                    return 1;
                }
                case 1: {
                    return 2;
                }
                case 2: {
                    return 3;
                }
                case 3: {
                    return 4;
                }
                case 4: {
                    return 5;
                }
                case 5: {
                    return 6;
                }
                case 6: {
                    return 7;
                }
                case 7: {
                    return 8;
                }
                case 8: {
                    return 9;
                }
                case 9: {
                    return 10;
                }
                default: {
                    throw new PlatformException("RemoteResponseStatus missing");
                }
            }
        }
        catch (Throwable error) {
            // The RuntimeException return type lets this call stand in a throw statement;
            // sneakyThrow itself always throws.
            throw sneakyThrow(error);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}

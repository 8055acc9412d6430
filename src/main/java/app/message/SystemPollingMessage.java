/*
 * Builds the XML body of a SystemPolling request: the upper-cased MAC address, the current local
 * time, autonomous-mode support and the device type name, plus a delay element. Everything is
 * assembled once in the constructor and stored in the inherited body. Changing the public fields
 * afterwards doesn't change the body that is sent.
 */
package app.message;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import request.RequestMessage;

import types.DeviceTypes;

public final class SystemPollingMessage extends RequestMessage {
    public String macAddress;
    public Boolean autonomousSupport;
    public short delayTime;
    public int deviceType;

    public SystemPollingMessage(String macAddress, short delayTime) {
        super("SystemPolling");
        // macAddress must be non-null, since toUpperCase runs on it directly.
        this.macAddress = macAddress.toUpperCase();
        this.autonomousSupport = true;
        this.delayTime = delayTime;
        // Device type is fixed at 2 and is written as the name DeviceTypes.nameOf returns for it.
        this.deviceType = 2;
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Replacing the space with T gives a date-T-time stamp with no zone or milliseconds.
        String formattedDate = dateFormat.format(now).replace(" ", "T");

        // urn:MACAddress|urn:timeStamp|urn:supportsAutonomousMode|urn:deviceType|urn:delayTime
        String xml = new StringBuilder("<urn:MACAddress>").append(this.macAddress).append("</urn:MACAddress><urn:timeStamp>")
                .append(formattedDate).append("</urn:timeStamp><urn:supportsAutonomousMode>")
                .append(this.autonomousSupport).append("</urn:supportsAutonomousMode><urn:deviceType>")
                .append(DeviceTypes.nameOf(this.deviceType)).append("</urn:deviceType>").toString();

        // the delay is only sent when it is not negative
        super.body = this.delayTime >= 0
                ? new StringBuilder(xml).append("<urn:delayTime>").append(this.delayTime).append("</urn:delayTime>").toString()
                : xml;
    }
}

/*
 * Builds the XML body of a SystemRemoteInit request in the constructor: an optional InitKey
 * element, then the MAC address, device type name and device name, stored in the inherited body.
 */
package app.message;

import request.RequestMessage;

import types.DeviceTypes;

public final class SystemRemoteInitMessage extends RequestMessage {
    public String macAddress;
    public String initKey;
    public int deviceType;
    public String deviceName;

    public SystemRemoteInitMessage(String macAddress, String initKey, String deviceName) {
        super("SystemRemoteInit");

        // urn:MacAddress|urn:InitKey|urn:deviceType|urn:deviceName
        this.macAddress = macAddress.toUpperCase();
        // A null key stays null and its element is left out of the body; any other key is
        // upper-cased like the MAC address.
        this.initKey = initKey != null ? initKey.toUpperCase() : null;
        this.deviceType = 2;
        this.deviceName = deviceName;

        String initKeyXml = this.initKey != null
                ? "<urn:InitKey>" + this.initKey + "</urn:InitKey>"
                : "";

        super.body = new StringBuilder(initKeyXml).append("<urn:MacAddress>").append(this.macAddress)
                .append("</urn:MacAddress><urn:deviceType>").append(DeviceTypes.nameOf(this.deviceType))
                .append("</urn:deviceType><urn:deviceName>").append(this.deviceName).append("</urn:deviceName>").toString();
    }
}

/*
 * Builds the XML body of a SystemRemoteRequest: MAC address and request type name, optional
 * upper-cased request data, and for request type 3 an appResult element. The constructor stores
 * the result of buildRequestXml in the inherited body. At that point appSuccess still has its
 * default false, so a later change to appSuccess only counts if buildRequestXml is run again and
 * its result is used.
 */
package app.message;

import request.RequestMessage;

import types.RequestTypes;

public final class SystemRemoteRequestMessage extends RequestMessage {
    public String macAddress;
    public String requestData;
    public int requestType;
    public boolean appSuccess;

    public SystemRemoteRequestMessage(String macAddress, String requestData, int requestType) {
        super("SystemRemoteRequest");
        this.macAddress = macAddress.toUpperCase();
        this.requestData = requestData != null ? requestData.toUpperCase() : null;
        this.requestType = requestType;
        super.body = this.buildRequestXml();
    }

    public final String buildRequestXml() {
        // urn:MACAddress|urn:requestType|urn:requestData
        String xml = new StringBuilder("<urn:MACAddress>").append(this.macAddress).append("</urn:MACAddress><urn:requestType>")
                .append(RequestTypes.nameOf(this.requestType)).append("</urn:requestType>").toString();

        if (this.requestData != null) {
            xml = xml + "<urn:requestData>" + this.requestData + "</urn:requestData>";
        }

        // urn:appResult
        if (this.requestType == 3) {
            if (this.appSuccess) {
                xml = xml + "<urn:appResult>0</urn:appResult>";
            } else {
                xml = xml + "<urn:appResult>-1</urn:appResult>";
            }
        }

        return xml;
    }
}

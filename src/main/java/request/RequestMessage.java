package request;

/**
 * One Atlas SOAP request: the operation name and its body elements. getBody wraps the body in the
 * SOAP envelope that SoapClient posts.
 */
public abstract class RequestMessage {
    public static final String ENVELOPE_START = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:urn=\"urn:atlas\"><soapenv:Header/><soapenv:Body>";
    public static final String ENVELOPE_END = "</soapenv:Body></soapenv:Envelope>";

    public final String name;
    public String body = "";

    public RequestMessage(String name) {
        this.name = name;
    }

    public String getBody() {
        return ENVELOPE_START + "<urn:" + name + ">" + body + "</urn:" + name + ">" + ENVELOPE_END;
    }
}

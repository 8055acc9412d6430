/*
 * Runs PlatformApi against a local JDK HttpServer that records the posted body and answers with a
 * fixed SOAP reply. One call checks both directions: the envelope that requestWithFlag posts, and
 * where the reply's fields land in RemoteResult.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.soap.SoapClient;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import results.RemoteResult;

/** The Atlas relay: the SOAP envelope posted and the reply parsed into a RemoteResult. */
public class PlatformApiTest {

    @Test
    public void relayRequestIsPostedAndReplyParsed() throws Exception {
        String reply = "<soapenv:Envelope><soapenv:Body><ns:Reply><ns:Status>6</ns:Status><ns:Result>2</ns:Result>"
                + "<ns:requestData>0A0B</ns:requestData><ns:KeyInfo><ns:KeySerialNumber>SN1</ns:KeySerialNumber>"
                + "<ns:BatteryLevel>3</ns:BatteryLevel></ns:KeyInfo><ns:Name>f</ns:Name><ns:MD5>m</ns:MD5>"
                + "<ns:Data>QUJD</ns:Data></ns:Reply></soapenv:Body></soapenv:Envelope>";
        // A one-element array serves as a holder that the handler lambda can write to.
        String[] posted = new String[1];
        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // client URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // The whole request body is read before the reply is sent, so posted is filled by
                // the time the call returns.
                in.transferTo(buffer);
                posted[0] = buffer.toString(StandardCharsets.UTF_8.name());
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The response length is declared up front as the exact byte count of the body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            PlatformApi api = new PlatformApi(new SoapClient("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
            // The assertion below expects the MAC to be posted upper-cased as AA:BB, and TRUE to
            // give requestType END with empty requestData and appResult 0.
            RemoteResult result = api.requestWithFlag("aa:bb", Boolean.TRUE);

            assertTrue(posted[0], posted[0].contains("<soapenv:Body><urn:SystemRemoteRequest><urn:MACAddress>AA:BB</urn:MACAddress>"
                    + "<urn:requestType>END</urn:requestType><urn:requestData></urn:requestData><urn:appResult>0</urn:appResult>"
                    + "</urn:SystemRemoteRequest></soapenv:Body>"));
            assertEquals(6, result.status);
            assertEquals(3, result.result);
            assertEquals("0A0B", result.requestData);
            assertEquals("SN1", result.keyInfo.serialNumber);
            assertEquals(3, result.keyInfo.code);
            // The firmware pair holds the MD5 text first and the Data text second, with both kept
            // as strings.
            assertEquals("m", result.firmware.first);
            assertEquals("QUJD", result.firmware.second);
        } finally {
            // stop(0) shuts the server down without waiting for exchanges to finish.
            server.stop(0);
        }
    }
}

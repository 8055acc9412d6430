/*
 * Posts a SOAP message over HTTP and returns the response body as a string. sendRequest opens a
 * connection to the stored endpoint and writes the message body. It reads the reply only when the
 * status is 200; any other status raises SoapException. URL, protocol and I/O failures are printed
 * and become a null return. Any connection that was opened is disconnected on every exit path.
 */
package app.soap;

import request.RequestMessage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public final class SoapClient
{
    /**
     * Public and mutable, and read again on each sendRequest call, so changing it redirects later
     * requests.
     */
    public String endpoint;

    public SoapClient(String endpoint)
    {
        this.endpoint = endpoint;
    }

    public final String sendRequest(RequestMessage soapRequest, int timeout) throws SoapException
    {
        String line = "";
        HttpURLConnection connection = null;
        try {
            URL url = new URL(endpoint);
            String payload = soapRequest.getBody();
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "");
            byte[] payloadBytes = payload.getBytes();
            connection.setRequestProperty("Content-Length", Integer.toString(payloadBytes.length));
            connection.setDoOutput(true);
            // The timeout argument is applied as the connect timeout, in milliseconds.
            connection.setConnectTimeout(timeout);
            OutputStream os = connection.getOutputStream();
            try {
                os.write(payloadBytes);
            }
            finally {
                // Closed in a finally block, so the stream is released even when the write throws.
                os.close();
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                try {
                    String inln;
                    while ((inln = br.readLine()) != null) {
                        // readLine strips line terminators, so a reply of several lines comes back
                        // as those lines joined with nothing between them.
                        line += inln;
                    }
                }
                finally {
                    br.close();
                }

                return line;
            }
            else {
                // This is thrown inside the try block, but SoapException extends Exception, not
                // IOException, so none of the catch blocks intercept it and it reaches the caller.
                throw new SoapException(responseCode);
            }

        } catch (MalformedURLException e){
            System.out.println(e.getMessage());
            return null;
        } catch (ProtocolException e){
            System.out.println(e.getMessage());
            return null;
        } catch (IOException e){
            System.out.println(e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }
}

/*
 * Stand-in for the Atlas SOAP server (not the real service). A JDK HTTP server on 127.0.0.1
 * answers the three operations the app's SOAP layer posts (app.message.*), on any path:
 * SystemRemoteInit enrols the phone's MAC address and gives it an encoder id, SystemPolling
 * answers an enrolled phone with its encoder id, and SystemRemoteRequest runs one key validation
 * per phone: START hands out a random challenge as requestData, DATA takes the key's answer
 * (relayed by the app) and judges the key it names, END closes the validation.
 *
 * The key's answer to a challenge (the contract with the key stand-in, chosen here): the
 * challenge's bytes followed by the key's serial number in ASCII, all in hex. Judging a key: an
 * unknown serial or a wrong challenge is a physical error (Status 5, ResultDetails UnknownKey or
 * DecodeError); a key marked with a logical error answers Status 2 with that name (Expired,
 * Revoked, KeySuspended...); a key with a firmware image waiting answers Status 6 with the image
 * (Name, Data as base64, MD5 as lowercase hex of the MD5 of that base64 text, as the app checks it); any other known key answers Status 1
 * with its serial number and battery level. END takes the app's result (appResult: 0 goes on with
 * an offered update, -1 declines it).
 *
 * Run: java -cp target/test-classes atlas.AtlasStub <port>   (0 picks a free port)
 * Keys are set up by the test through addKey, setKeyError and setFirmware.
 */
package atlas;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AtlasStub implements AutoCloseable {
    private static final Pattern OPERATION = Pattern.compile("<soapenv:Body>\\s*<urn:(\\w+)>");

    /** One key as Atlas knows it. */
    private static final class Key {
        int batteryLevel;
        String error;
        String firmwareName;
        byte[] firmware;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Key> keys = new HashMap<>();
    private final Map<String, Integer> encoderIds = new HashMap<>();
    private final Map<String, String> challenges = new HashMap<>();
    private final Set<String> firmwareOffered = new HashSet<>();
    /** The appResult of each END, in order. */
    public final List<String> appResults = Collections.synchronizedList(new ArrayList<>());

    public AtlasStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/atlas";
    }

    public synchronized void addKey(String serial, int batteryLevel) {
        Key key = new Key();
        key.batteryLevel = batteryLevel;
        keys.put(serial, key);
    }

    /** Marks a known key with a logical error name, as Atlas reports it in ResultDetails. */
    public synchronized void setKeyError(String serial, String error) {
        keys.get(serial).error = error;
    }

    /** Gives a known key a firmware image to install at its next validation. */
    public synchronized void setFirmware(String serial, String name, byte[] image) {
        Key key = keys.get(serial);
        key.firmwareName = name;
        key.firmware = image;
    }

    /** Whether Atlas has answered a validation of the key with its firmware image (go to boot). */
    public synchronized boolean hasOfferedFirmware(String serial) {
        return firmwareOffered.contains(serial);
    }

    public synchronized boolean isEnrolled(String macAddress) {
        return encoderIds.containsKey(macAddress.toUpperCase());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher operation = OPERATION.matcher(request);
        String answer;
        int status = 200;
        if (!operation.find()) {
            answer = "";
            status = 400;
        } else {
            String name = operation.group(1);
            answer = "<ns:" + name + "Response>" + answer(name, request) + "</ns:" + name + "Response>";
        }
        byte[] body = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"urn:atlas\">"
                + "<soapenv:Body>" + answer + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String operation, String request) {
        switch (operation) {
            case "SystemRemoteInit": {
                String mac = field(request, "MacAddress");
                encoderIds.putIfAbsent(mac, encoderIds.size() + 1);
                return "<ns:ResCode>0</ns:ResCode><ns:ApiVersion>1</ns:ApiVersion>";
            }
            case "SystemPolling": {
                Integer encoderId = encoderIds.get(field(request, "MACAddress"));
                if (encoderId == null) return "<ns:Status>2</ns:Status>";
                return "<ns:EncoderId>" + encoderId + "</ns:EncoderId><ns:AutonomousMode>false</ns:AutonomousMode><ns:Status>1</ns:Status>";
            }
            case "SystemRemoteRequest":
                if ("END".equals(field(request, "requestType"))) appResults.add(field(request, "appResult"));
                return relay(field(request, "MACAddress"), field(request, "requestType"), field(request, "requestData"));
            default:
                return "<ns:ResCode>1</ns:ResCode><ns:Description>Unknown operation</ns:Description>";
        }
    }

    private String relay(String mac, String type, String data) {
        if ("START".equals(type)) {
            byte[] challenge = new byte[8];
            random.nextBytes(challenge);
            challenges.put(mac, hex(challenge));
            return "<ns:Status>1</ns:Status><ns:requestData>" + challenges.get(mac) + "</ns:requestData>";
        }
        if ("END".equals(type)) {
            challenges.remove(mac);
            return "<ns:ResCode>0</ns:ResCode>";
        }
        String challenge = challenges.get(mac);
        if (challenge == null || data == null || !data.startsWith(challenge)) return physicalError("DecodeError");
        String serial = new String(unhex(data.substring(challenge.length())), StandardCharsets.US_ASCII);
        Key key = keys.get(serial);
        if (key == null) return physicalError("UnknownKey");
        if (key.error != null) {
            return "<ns:Status>2</ns:Status><ns:ResultDetails>" + key.error + "</ns:ResultDetails>";
        }
        String keyInfo = "<ns:KeyInfo><ns:KeySerialNumber>" + serial + "</ns:KeySerialNumber><ns:BatteryLevel>"
                + key.batteryLevel + "</ns:BatteryLevel></ns:KeyInfo>";
        if (key.firmware != null) {
            firmwareOffered.add(serial);
            String image = Base64.getEncoder().encodeToString(key.firmware);
            return "<ns:Status>6</ns:Status>" + keyInfo + "<ns:Name>" + key.firmwareName + "</ns:Name><ns:MD5>"
                    + md5(image.getBytes(StandardCharsets.US_ASCII)) + "</ns:MD5><ns:Data>" + image + "</ns:Data>";
        }
        return "<ns:Status>1</ns:Status>" + keyInfo;
    }

    private static String physicalError(String name) {
        return "<ns:Status>5</ns:Status><ns:ResultDetails>" + name + "</ns:ResultDetails>";
    }

    private static String field(String request, String name) {
        Matcher m = Pattern.compile("<urn:" + name + ">(.*?)</urn:" + name + ">").matcher(request);
        return m.find() ? m.group(1) : null;
    }

    private static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data)).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    static byte[] unhex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AtlasStub stub = new AtlasStub(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Atlas stand-in on " + stub.url());
    }
}

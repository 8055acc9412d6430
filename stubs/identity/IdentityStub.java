/*
 * Stand-in for the identity server (not the real OpenID Connect provider). An HTTPS server on
 * 127.0.0.1, with the self-signed certificate in localhost.p12, serves the two endpoints that the
 * app's res/raw/auth_config.json names:
 *
 *   GET  /authorize  authorization code flow with PKCE (S256). Without a "username" parameter it
 *                    answers a sign-in form; with one it signs that user in (anyone may; no
 *                    passwords) and redirects to redirect_uri with code and state. "deny=1"
 *                    redirects with error=access_denied instead.
 *   POST /token      grant_type=authorization_code (code once, within 60 s, same client and
 *                    redirect URI, code_verifier matching the challenge) or refresh_token.
 *
 * Access and id tokens are HS256 JWTs naming the user in "sub", as the backend stand-in reads
 * them; the id token carries the request's nonce and the client id as audience. Refresh tokens
 * are opaque. Errors follow RFC 6749: {error, error_description}.
 *
 * Run: java -cp target/test-classes:$(cat target/cp.txt) identity.IdentityStub <port>
 *      (the app's settings expect port 8443)
 */
package identity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class IdentityStub implements AutoCloseable {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final char[] STORE_PASSWORD = "stubpass".toCharArray();
    private static final long CODE_TTL_MILLIS = 60_000, ACCESS_TTL_SECONDS = 3600;

    /** What an authorization code or a refresh token stands for. */
    private static final class Grant {
        final String user, clientId, redirectUri, challenge, nonce, scope;
        final long issuedAt;

        Grant(String user, String clientId, String redirectUri, String challenge, String nonce, String scope) {
            this.user = user;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
            this.nonce = nonce;
            this.scope = scope;
            this.issuedAt = System.currentTimeMillis();
        }
    }

    private final HttpsServer server;
    private final String issuer;
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();

    public IdentityStub(int port) throws IOException, GeneralSecurityException {
        random.nextBytes(signingKey);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/authorize", x -> handle(x, this::authorize));
        server.createContext("/token", x -> handle(x, this::token));
        server.start();
        issuer = "https://localhost:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        IdentityStub stub = new IdentityStub(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Identity stand-in on " + stub.issuer);
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = IdentityStub.class.getResourceAsStream("localhost.p12")) {
            store.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    // ---- endpoints ----

    private interface Route {
        void serve(HttpExchange x, Map<String, String> params) throws IOException;
    }

    private void handle(HttpExchange x, Route route) throws IOException {
        try {
            Map<String, String> params = parse(x.getRequestURI().getRawQuery());
            if ("POST".equals(x.getRequestMethod())) {
                // Body parameters are merged over the query parameters here, so /token also reads
                // parameters from the query string, where RFC 6749 takes token request parameters
                // only from the form body; a body value replaces a query value of the same name.
                params.putAll(parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            route.serve(x, params);
        } catch (RuntimeException e) {
            // Any runtime failure answers 500 with plain text, not the RFC 6749 JSON error object
            // that the other failures use.
            send(x, 500, "text/plain", String.valueOf(e));
        } finally {
            x.close();
        }
    }

    private void authorize(HttpExchange x, Map<String, String> p) throws IOException {
        String redirectUri = p.get("redirect_uri");
        if (redirectUri == null || p.get("client_id") == null || p.get("client_id").equals("null")) {
            send(x, 400, "text/plain", "client_id and redirect_uri are required");
            return;
        }
        String user = p.get("username");
        if (user == null || user.isBlank()) {
            send(x, 200, "text/html", signInForm(p));
            return;
        }
        StringBuilder location = new StringBuilder(redirectUri).append(redirectUri.contains("?") ? '&' : '?');
        if ("1".equals(p.get("deny"))) {
            location.append("error=access_denied");
        } else if (!"code".equals(p.get("response_type"))) {
            location.append("error=unsupported_response_type");
        } else if (p.get("code_challenge") == null || !"S256".equals(p.get("code_challenge_method"))) {
            location.append("error=invalid_request&error_description=").append(encode("PKCE S256 is required"));
        } else {
            String code = randomToken();
            codes.put(code, new Grant(user.trim(), p.get("client_id"), redirectUri, p.get("code_challenge"),
                    p.get("nonce"), p.getOrDefault("scope", "openid")));
            location.append("code=").append(code);
        }
        if (p.get("state") != null) location.append("&state=").append(encode(p.get("state")));
        x.getResponseHeaders().set("Location", location.toString());
        x.sendResponseHeaders(302, -1);
    }

    private static String signInForm(Map<String, String> p) {
        StringBuilder form = new StringBuilder("<!DOCTYPE html><html><body><h1>Sign in</h1>"
                + "<form method=\"get\" action=\"/authorize\">");
        for (Map.Entry<String, String> e : p.entrySet()) {
            form.append("<input type=\"hidden\" name=\"").append(html(e.getKey()))
                    .append("\" value=\"").append(html(e.getValue())).append("\">");
        }
        return form.append("<label>User <input name=\"username\"></label>"
                + "<button type=\"submit\">Sign in</button></form></body></html>").toString();
    }

    private void token(HttpExchange x, Map<String, String> p) throws IOException {
        if (!"POST".equals(x.getRequestMethod())) {
            error(x, 405, "invalid_request", "POST only");
            return;
        }
        String grantType = p.get("grant_type");
        Grant grant;
        boolean withNonce;
        if ("authorization_code".equals(grantType)) {
            grant = codes.remove(String.valueOf(p.get("code")));
            if (grant == null || System.currentTimeMillis() - grant.issuedAt > CODE_TTL_MILLIS) {
                error(x, 400, "invalid_grant", "Unknown, used or expired code");
                return;
            }
            if (!grant.clientId.equals(p.get("client_id")) || !grant.redirectUri.equals(p.get("redirect_uri"))) {
                error(x, 400, "invalid_grant", "Client or redirect URI differs from the authorization request");
                return;
            }
            if (p.get("code_verifier") == null || !grant.challenge.equals(s256(p.get("code_verifier")))) {
                error(x, 400, "invalid_grant", "Code verifier does not match the challenge");
                return;
            }
            withNonce = true;
        } else if ("refresh_token".equals(grantType)) {
            // Refresh tokens are looked up and never removed or expired here, so each one stays
            // usable for the life of the process; a refresh request's scope parameter is ignored,
            // and tokens always carry the original grant's scope, where RFC 6749 lets the client
            // ask for a narrower one.
            grant = refreshTokens.get(String.valueOf(p.get("refresh_token")));
            if (grant == null || !grant.clientId.equals(p.get("client_id"))) {
                error(x, 400, "invalid_grant", "Unknown refresh token");
                return;
            }
            withNonce = false;
        } else {
            // A request with no grant_type gets unsupported_grant_type with the description "null"
            // here, where RFC 6749 answers invalid_request for a missing required parameter.
            error(x, 400, "unsupported_grant_type", String.valueOf(grantType));
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        ObjectNode access = JSON.createObjectNode().put("iss", issuer).put("sub", grant.user)
                .put("aud", grant.clientId).put("iat", now).put("exp", now + ACCESS_TTL_SECONDS)
                .put("scope", grant.scope).put("jti", randomToken());
        ObjectNode id = JSON.createObjectNode().put("iss", issuer).put("sub", grant.user)
                .put("aud", grant.clientId).put("iat", now).put("exp", now + ACCESS_TTL_SECONDS)
                .put("preferred_username", grant.user);
        if (withNonce && grant.nonce != null) id.put("nonce", grant.nonce);
        String refreshToken = randomToken();
        refreshTokens.put(refreshToken, grant);
        ObjectNode body = JSON.createObjectNode()
                .put("access_token", jwt(access))
                .put("token_type", "Bearer")
                .put("expires_in", ACCESS_TTL_SECONDS)
                .put("id_token", jwt(id))
                .put("refresh_token", refreshToken)
                .put("scope", grant.scope);
        // The token response goes out without the Cache-Control: no-store header that RFC 6749
        // requires on token responses.
        send(x, 200, "application/json", JSON.writeValueAsString(body));
    }

    // ---- helpers ----

    private String jwt(ObjectNode claims) throws IOException {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signingInput = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(JSON.writeValueAsBytes(claims));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return signingInput + "." + b64.encodeToString(mac.doFinal(signingInput.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static void error(HttpExchange x, int status, String error, String description) throws IOException {
        ObjectNode body = JSON.createObjectNode().put("error", error).put("error_description", description);
        send(x, status, "application/json", JSON.writeValueAsString(body));
    }

    private static void send(HttpExchange x, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            params.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}

/*
 * Stand-in for the LSA and MyLSACS REST backends (not the real services). Two HTTP servers on
 * 127.0.0.1 serve the calls that the app's LsaService and MyLsacsService declare, reading and
 * changing the in-memory Store that a seed file fills. No answer is canned.
 *
 * Identity: LSA reads the user from the EndUser-Token header, MyLSACS from the raw Authorization
 * header. A JWT-shaped token names its user by its "sub" claim; any other token is the user name
 * itself. Errors use the two body shapes the app reads: LSA {code, message}; MyLSACS
 * {data: {error: {code, description}, errors: [...]}}.
 *
 * Run: mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
 *      java -cp target/test-classes:$(cat target/cp.txt) backend.BackendStub <port> <seed.json>
 *      (LSA on the port, MyLSACS on the port + 1; 0 picks free ports)
 * Test hooks, on the LSA server (also as methods): POST /_stub/reset, POST /_stub/atlas?url=,
 * POST /_stub/clock?advanceMillis=, GET /_stub/users/{name}/code (last phone code),
 * POST /_stub/keys/{sn}/events?cylinder=, POST /_stub/requests/{id}/approve|reject|deny?description=.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendStub implements AutoCloseable {
    static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC);
    private static final int PENDING = 2, APPROVED = 6, REJECTED = 4, DENIED = 5;

    private final byte[] seed;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer lsa, myLsacs;
    private Store store;
    private long clockOffset;

    public BackendStub(byte[] seed, int port) throws IOException {
        this.seed = seed;
        reset();
        lsa = serve(port, true);
        myLsacs = serve(port == 0 ? 0 : port + 1, false);
    }

    /** Starts both servers on free loopback ports with the seed from the test class path. */
    public static BackendStub start() throws IOException {
        try (InputStream in = BackendStub.class.getResourceAsStream("/backend/seed.json")) {
            return new BackendStub(in.readAllBytes(), 0);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(Files.readAllBytes(Paths.get(args[1])), Integer.parseInt(args[0]));
        System.out.println("LSA " + stub.lsaUrl() + " MyLSACS " + stub.myLsacsUrl());
    }

    public String lsaUrl() {
        return "http://127.0.0.1:" + lsa.getAddress().getPort() + "/";
    }

    public String myLsacsUrl() {
        return "http://127.0.0.1:" + myLsacs.getAddress().getPort() + "/";
    }

    /** Points the app's base-URL settings (network.ApiSettings) at this stand-in. */
    public BackendStub pointApp() {
        System.setProperty("cornerstone.lsa.url", lsaUrl());
        System.setProperty("cornerstone.mylsacs.url", myLsacsUrl());
        return this;
    }

    @Override
    public void close() {
        lsa.stop(0);
        myLsacs.stop(0);
    }

    // ---- test hooks (also served under /_stub) ----

    public synchronized void reset() throws IOException {
        store = JSON.readValue(seed, Store.class);
        store.settle(now());
    }

    public synchronized void setAtlasUrl(String url) {
        store.masterAtlasUrl = url;
    }

    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** The phone verification code last issued to a user, or null. */
    public synchronized String lastCode(String user) {
        Store.PhoneCode code = store.phoneCodes.get(user);
        return code == null ? null : code.code;
    }

    /** Records that a key saw a cylinder. */
    public synchronized void keyEvent(String keySn, long cylinderId) {
        store.key(keySn).lastCylinder = cylinderId;
    }

    /** Approves (creating or updating the account), rejects or denies a registration request. */
    public synchronized void decide(int requestId, int state, String description) {
        Store.Request r = store.request(requestId);
        r.states.add(new Store.State(state, description, now()));
        r.updated = now();
        if (state != APPROVED) return;
        Store.User u = store.user(r.owner);
        if (u == null) {
            u = new Store.User();
            u.name = r.owner;
            u.calnolixId = "CX-" + (5000 + r.id);
            store.users.add(u);
        }
        applyAccount(u, params(r.params));
    }

    private Object hook(Call c) throws IOException {
        if (c.is("POST", "_stub", "reset")) reset();
        else if (c.is("POST", "_stub", "atlas")) setAtlasUrl(c.q("url"));
        else if (c.is("POST", "_stub", "clock")) advanceClock(Long.parseLong(c.q("advanceMillis")));
        else if (c.is("GET", "_stub", "users", "*", "code")) return obj("code", lastCode(c.seg(2)));
        else if (c.is("POST", "_stub", "keys", "*", "events")) keyEvent(c.seg(2), Long.parseLong(c.q("cylinder")));
        else if (c.is("POST", "_stub", "requests", "*", "*")) {
            int state = c.seg(3).equals("approve") ? APPROVED : c.seg(3).equals("reject") ? REJECTED : DENIED;
            decide(Integer.parseInt(c.seg(2)), state, c.q("description"));
        } else throw new Reply(404, null);
        return null;
    }

    // ---- HTTP plumbing ----

    private interface Routes {
        Object route(Call c) throws IOException;
    }

    /** An answer other than 200 with a body: thrown by the routes. */
    static final class Reply extends RuntimeException {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    static final class Call {
        final String method;
        final String[] path;
        final Map<String, String> query = new HashMap<>();
        final HttpExchange exchange;
        final JsonNode body;

        Call(HttpExchange x) throws IOException {
            exchange = x;
            method = x.getRequestMethod();
            path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            String raw = x.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    query.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
                }
            }
            byte[] bytes = x.getRequestBody().readAllBytes();
            body = bytes.length == 0 ? JSON.createObjectNode() : JSON.readTree(bytes);
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        boolean is(String m, String... segments) {
            if (!method.equals(m) || path.length != segments.length) return false;
            for (int i = 0; i < segments.length; i++) {
                if (!segments[i].equals("*") && !segments[i].equals(path[i])) return false;
            }
            return true;
        }

        String seg(int i) {
            return path[i];
        }

        long id(int i) {
            try {
                return Long.parseLong(path[i]);
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private HttpServer serve(int port, boolean isLsa) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Routes routes = isLsa ? this::lsa : this::myLsacs;
        server.createContext("/", x -> {
            int status = 200;
            Object body;
            try {
                Call call = new Call(x);
                synchronized (this) {
                    body = routes.route(call);
                }
                if (body == null) status = 204;
            } catch (Reply r) {
                status = r.status;
                body = r.body;
            } catch (RuntimeException | IOException e) {
                status = 400;
                body = isLsa ? lsaError(400, 40001, e.toString()).body : myError(400, "40001", e.toString(), null).body;
            }
            byte[] bytes = body == null ? new byte[0] : JSON.writeValueAsBytes(body);
            if (bytes.length > 0) x.getResponseHeaders().set("Content-Type", "application/json");
            x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** A JSON object of the given name/value pairs; null values are left out, as the app's mapper does. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static Reply lsaError(int status, int code, String message) {
        return new Reply(status, obj("code", code, "message", message));
    }

    static Reply myError(int status, String code, String description, List<Object> errors) {
        return new Reply(status, obj("data", obj("error", obj("code", code, "description", description), "errors", errors)));
    }

    /** The user a token names: a JWT's "sub" claim, or else the token itself. */
    static String subject(String token) {
        if (token == null || token.isBlank()) return null;
        String t = token.startsWith("Bearer ") ? token.substring(7).trim() : token.trim();
        String[] parts = t.split("\\.");
        if (parts.length == 3) {
            try {
                JsonNode claims = JSON.readTree(Base64.getUrlDecoder().decode(parts[1]));
                if (claims.hasNonNull("sub")) return claims.get("sub").asText();
            } catch (IOException | IllegalArgumentException e) {
                return t;
            }
        }
        return t;
    }

    // ---- LSA ----

    private Object lsa(Call c) throws IOException {
        if (c.path[0].equals("_stub")) return hook(c);
        if (c.is("GET", "atlas", "config")) return obj("masterAtlasUrl", store.masterAtlasUrl);
        // The lists need a caller, not an account: a new user reads them to ask for one.
        String subject = subject(c.header("EndUser-Token"));
        if (subject == null) throw lsaError(401, 40101, "No user token");
        if (c.is("GET", "roles")) return store.roles;
        if (c.is("GET", "companies")) {
            List<String> names = new ArrayList<>();
            for (Store.Company co : store.companies) names.add(co.name);
            return names;
        }
        if (c.is("GET", "networks") && c.q("company") != null) {
            for (Store.Company co : store.companies) if (co.name.equalsIgnoreCase(c.q("company"))) return co.networks;
            return new ArrayList<>();
        }
        if (c.is("GET", "work-types")) return named(store.workTypes);
        if (c.is("GET", "faults")) return named(store.faults);
        if (c.is("GET", "access-types")) return named(store.accessTypes);
        if (c.is("GET", "access-point-types")) return store.accessPointTypes;

        Store.User u = store.user(subject);
        if (u == null || u.deleted) throw lsaError(401, 40101, "User not found: " + subject);
        if (c.is("GET", "users", "me")) return account(u);
        if (c.is("GET", "networks")) return u.networks;
        if (c.is("GET", "sites")) return searchSites(u, c.q("siteBy"), c.q("networks"));
        if (c.is("GET", "sites", "*")) return siteJson(site(c.seg(1)));
        if (c.is("GET", "sites", "*", "occupied-dates")) {
            String ref = site(c.seg(1)).get("siteRef2").asText();
            List<Object> dates = new ArrayList<>();
            for (Store.Now n : store.nows) {
                if (n.siteRef2.equalsIgnoreCase(ref) && store.open(n, now())) dates.add(obj("startDate", n.startDate, "endDate", n.endDate));
            }
            return dates;
        }
        if (c.is("POST", "sites", "*", "access-points")) return createAccessPoint(c);
        if (c.is("GET", "sites", "*", "access-points")) {
            installer(u);
            ObjectNode site = store.site(c.seg(1));
            if (site == null) throw lsaError(404, 40404, "Site not found: " + c.seg(1));
            List<Object> list = new ArrayList<>();
            for (Store.AccessPoint a : store.accessPoints) {
                if (a.siteId == site.get("id").asLong()) list.add(obj("id", a.id, "name", a.name));
            }
            return list;
        }
        if (c.is("GET", "nows")) {
            List<String> wanted = c.q("status") == null ? null : Arrays.asList(c.q("status").split("\\s*,\\s*"));
            List<Object> list = new ArrayList<>();
            for (Store.Now n : store.nows) {
                if (n.owner.equals(u.name) && (wanted == null || wanted.contains(store.status(n, now())))) list.add(workOrder(n));
            }
            return list;
        }
        if (c.is("POST", "nows", "*", "cancel")) return endNow(u, c.seg(1), "Cancelled");
        if (c.is("POST", "nows", "*", "close")) return endNow(u, c.seg(1), "Closed");
        if (c.is("GET", "users", "me", "activity")) {
            Store.Booking b = store.bookings.get(u.name);
            if (b == null) throw lsaError(409, 40902, "Not booked on");
            return profile(store.site(String.valueOf(b.siteId)), b.nowid);
        }
        if (c.is("POST", "sites", "*", "book-on")) return bookOn(u, site(c.seg(1)), c.q("nowId"));
        if (c.is("POST", "book-off")) {
            if (store.bookings.remove(u.name) == null) throw lsaError(409, 40902, "Not booked on");
            return null;
        }
        if (c.is("POST", "users", "me", "phone", "code")) return issueCode(u);
        if (c.is("POST", "users", "me", "phone", "verify")) return verifyCode(u, c.q("code"));
        if (c.is("GET", "cylinders")) {
            installer(u);
            Store.Cylinder cyl = c.q("name") == null ? null : store.cylinderByName(c.q("name"));
            if (cyl == null) throw lsaError(403, 40403, "Cylinder not found: " + c.q("name"));
            if (cyl.otherSystem) throw lsaError(403, 40303, "Cylinder belongs to another system");
            return cylinderJson(cyl);
        }
        if (c.is("GET", "keys", "*", "cylinder")) {
            Store.Key k = store.key(c.seg(1));
            if (k == null) throw lsaError(404, 40405, "Key not found: " + c.seg(1));
            if (k.lastCylinder == null) throw lsaError(404, 40406, "No recent events of key " + k.sn);
            return cylinderJson(store.cylinder(k.lastCylinder));
        }
        if (c.is("POST", "cylinders", "*", "assign")) {
            Store.Cylinder cyl = lockOf(u, c.id(1));
            Long ap = c.q("accessPointId") == null ? null : accessPointOf(Long.parseLong(c.q("accessPointId"))).id;
            cyl.accessPoint = ap;
            if (ap != null) cyl.toBeProgrammed = false;
            return null;
        }
        if (c.is("POST", "cylinders", "*", "replace")) {
            Store.Cylinder old = lockOf(u, c.id(1));
            Store.Cylinder replacement = lockOf(u, Long.parseLong(c.q("newLockId")));
            Store.AccessPoint ap = accessPointOf(Long.parseLong(c.q("accessPointId")));
            old.accessPoint = null;
            replacement.accessPoint = ap.id;
            replacement.toBeProgrammed = false;
            return null;
        }
        if (c.is("GET", "keys", "*", "owner")) {
            Store.Key k = keyOf(c.seg(1));
            return obj("owner", k.owner == null ? -1 : k.owner.equals(u.name) ? 1 : 0);
        }
        if (c.is("POST", "keys", "*", "assign")) {
            Store.Key k = keyOf(c.seg(1));
            if (k.owner != null && !k.owner.equals(u.name)) throw lsaError(409, 40901, "Key assigned to another user");
            k.owner = u.name;
            return null;
        }
        throw new Reply(404, null);
    }

    private static List<Object> named(List<String> names) {
        List<Object> list = new ArrayList<>();
        for (String name : names) list.add(obj("name", name));
        return list;
    }

    private Map<String, Object> account(Store.User u) {
        int keys = 0;
        for (Store.Key k : store.keys) if (u.name.equals(k.owner)) keys++;
        Map<String, Object> account = obj("name", u.name, "fullName", u.fullName, "calnolixId", u.calnolixId,
                "company", u.company, "phone", u.phone, "role", u.role, "calnolixLockInstaller", u.lockInstaller,
                "suspended", u.suspended, "deleted", u.deleted, "niseoKeys", keys);
        for (Store.Network n : store.networks) account.put(n.tag, u.networks.contains(n.name));
        return account;
    }

    private ObjectNode site(String ref) {
        ObjectNode site = store.site(ref);
        if (site == null) throw lsaError(404, 40401, "Site not found: " + ref);
        return site;
    }

    private static ObjectNode siteJson(ObjectNode site) {
        ObjectNode copy = site.deepCopy();
        copy.remove("network");
        return copy;
    }

    private List<Object> searchSites(Store.User u, String by, String networks) {
        List<String> allowed = networks == null ? u.networks : Arrays.asList(networks.split("\\s*,\\s*"));
        String text = by == null ? "" : by.toLowerCase();
        List<Object> found = new ArrayList<>();
        for (ObjectNode s : store.sites) {
            boolean inNetwork = false;
            for (String n : allowed) inNetwork |= n.equalsIgnoreCase(s.path("network").asText());
            boolean matches = false;
            for (String field : new String[] {"siteRef2", "siteName", "siteNumber"}) {
                matches |= s.path(field).asText().toLowerCase().contains(text);
            }
            if (inNetwork && matches) found.add(siteJson(s));
        }
        return found;
    }

    private Object createAccessPoint(Call c) {
        ObjectNode site = site(c.seg(1));
        String description = c.q("description");
        Store.AccessPointType type = null;
        for (Store.AccessPointType t : store.accessPointTypes) if (String.valueOf(t.id).equals(c.q("accessPointTypeId"))) type = t;
        if (type == null || description == null) throw lsaError(400, 40001, "Access point type and description are needed");
        long id = 0;
        for (Store.AccessPoint a : store.accessPoints) {
            if (a.siteId == site.get("id").asLong() && a.name.equalsIgnoreCase(description)) {
                throw lsaError(409, 40911, "Access point already exists: " + description);
            }
            id = Math.max(id, a.id);
        }
        Store.AccessPoint a = new Store.AccessPoint();
        a.id = id + 1;
        a.siteId = site.get("id").asLong();
        a.typeId = type.id;
        a.name = description;
        store.accessPoints.add(a);
        return obj("id", a.id, "name", a.name);
    }

    private Map<String, Object> workOrder(Store.Now n) {
        ObjectNode s = store.site(n.siteRef2);
        return obj("nowid", n.nowid, "site", s.path("siteName").asText(null), "siteRef2", n.siteRef2,
                "sitePostCode", s.path("sitePostCode").asText(null), "assetNumber", s.path("assetNumber").asText(null),
                "operator", n.operator, "worktype", n.worktype, "fault", n.fault, "accesstype", n.accesstype,
                "ticketNumber", n.ticketNumber, "description", n.description, "workorder", n.workorder, "picw", n.picw,
                "company", n.company, "asbestos", s.path("asbestos").asText(null), "OOB", n.oob,
                "startDate", n.startDate, "endDate", n.endDate, "status", store.status(n, now()));
    }

    private Store.Now nowOf(Store.User u, String id) {
        Store.Now n = store.now(id);
        if (n == null || !n.owner.equals(u.name)) throw lsaError(404, 40401, "Now not found: " + id);
        return n;
    }

    private Object endNow(Store.User u, String id, String status) {
        Store.Now n = nowOf(u, id);
        Store.Booking b = store.bookings.get(u.name);
        if (b != null && b.nowid.equals(n.nowid)) throw lsaError(409, 40901, "Booked on this Now: book off first");
        n.status = status;
        return null;
    }

    private Map<String, Object> profile(ObjectNode site, String nowId) {
        String ctil = site.path("ctilId").asText("");
        return obj("ctilId", ctil.matches("\\d+") ? Long.valueOf(ctil) : null, "siteId", site.get("id").asLong(),
                "assetNumber", site.path("assetNumber").asText(null), "siteNumber", site.path("siteNumber").asText(null),
                "siteRef", site.path("siteRef2").asText(null), "siteName", site.path("siteName").asText(null), "nowId", nowId);
    }

    private Object bookOn(Store.User u, ObjectNode site, String nowId) {
        Store.Now n = nowOf(u, nowId);
        if (!n.siteRef2.equalsIgnoreCase(site.get("siteRef2").asText())) throw lsaError(404, 40401, "Now " + nowId + " is not on this site");
        if (store.bookings.containsKey(u.name)) throw lsaError(409, 40901, "Already booked on");
        if (!store.status(n, now()).equals("Planned") || now() < n.startDate) {
            throw lsaError(400, 40001, "Now " + nowId + " is outside its time window");
        }
        store.bookings.put(u.name, new Store.Booking(n.nowid, site.get("id").asLong()));
        return profile(site, n.nowid);
    }

    private Object issueCode(Store.User u) {
        if (u.phone == null || u.phone.isBlank()) throw lsaError(401, 40102, "No phone number");
        Store.PhoneCode last = store.phoneCodes.get(u.name);
        if (last != null && now() < last.expiresAt) throw lsaError(401, 40103, "A code is still valid");
        int issued = last == null ? 0 : last.issued;
        if (issued >= store.phoneCodeMax) throw lsaError(401, 40104, "Maximum of codes generated");
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.phoneCodes.put(u.name, new Store.PhoneCode(code, now() + store.phoneCodeTtlSeconds * 1000L, issued + 1));
        return null;
    }

    private Object verifyCode(Store.User u, String code) {
        Store.PhoneCode last = store.phoneCodes.get(u.name);
        if (last == null || !last.code.equals(code)) throw lsaError(403, 40904, "Code not valid");
        if (now() >= last.expiresAt) throw lsaError(403, 40905, "Code has expired");
        store.phoneCodes.remove(u.name);
        u.phoneVerified = true;
        return null;
    }

    private static void installer(Store.User u) {
        if (!u.lockInstaller) throw lsaError(403, 40302, "User is not an installer");
    }

    private Map<String, Object> cylinderJson(Store.Cylinder c) {
        Store.AccessPoint ap = store.accessPoint(c.accessPoint);
        return obj("id", c.id, "name", c.name, "accessPoint", c.accessPoint, "accessPointName", ap == null ? null : ap.name,
                "toBeProgrammed", c.toBeProgrammed);
    }

    private Store.Cylinder lockOf(Store.User u, long id) {
        installer(u);
        Store.Cylinder c = store.cylinder(id);
        if (c == null) throw lsaError(403, 40403, "Cylinder not found: " + id);
        if (c.otherSystem) throw lsaError(403, 40303, "Cylinder belongs to another system");
        return c;
    }

    private Store.AccessPoint accessPointOf(long id) {
        Store.AccessPoint ap = store.accessPoint(id);
        if (ap == null) throw lsaError(404, 40404, "Access point not found: " + id);
        return ap;
    }

    private Store.Key keyOf(String sn) {
        Store.Key k = store.key(sn);
        if (k == null) throw lsaError(404, 40401, "Key not found: " + sn);
        return k;
    }

    // ---- MyLSACS ----

    private Object myLsacs(Call c) {
        String subject = subject(c.header("Authorization"));
        if (subject == null) throw myError(401, "40101", "No user token", null);
        if (c.is("POST", "requests")) return obj("data", serviceRequest(submit(subject, c.body.path("data").path("request"))));
        if (c.is("PUT", "requests", "*")) {
            Store.Request r = store.request((int) c.id(1));
            if (r == null) throw new Reply(404, null);
            if (!r.owner.equals(subject)) throw myError(403, "40301", "Not your request", null);
            r.params = c.body.path("data").path("request").path("requestParams");
            r.client = store.checkedValidators.getOrDefault(subject, r.client);
            r.states.add(new Store.State(PENDING, null, now()));
            r.updated = now();
            return obj("data", serviceRequest(r));
        }
        if (c.is("GET", "requests", "registration")) {
            Store.Request latest = null;
            for (Store.Request r : store.requests) if (r.owner.equals(subject) && r.name.equals("User creation")) latest = r;
            if (latest == null) throw new Reply(404, null);
            return obj("data", serviceRequest(latest));
        }
        if (c.is("POST", "validators", "check")) {
            String email = c.body.path("data").path("email").asText("").trim();
            for (String v : store.validators) {
                if (v.equalsIgnoreCase(email)) {
                    store.checkedValidators.put(subject, v);
                    return obj();
                }
            }
            throw myError(404, "404", "Validator not found: " + email, null);
        }
        throw new Reply(404, null);
    }

    private Store.Request submit(String subject, JsonNode request) {
        String name = request.path("name").asText();
        Map<String, JsonNode> params = params(request.path("requestParams"));
        int state = APPROVED;
        if (name.equals("User creation")) {
            state = PENDING;
        } else if (name.equals("User update")) {
            applyAccount(account(subject), params);
        } else if (name.equals("Now Creation") || name.equals("Now update") || name.equals("Now update in progress")) {
            saveNow(account(subject), name, params);
        } else {
            throw myError(400, "40001", "Unknown request: " + name, null);
        }
        Store.Request r = new Store.Request();
        r.id = store.nextRequest++;
        r.owner = subject;
        r.name = name;
        r.operationName = request.path("operation").path("name").asText(null);
        r.client = store.checkedValidators.get(subject);
        r.params = request.path("requestParams");
        r.created = r.updated = now();
        r.states.add(new Store.State(state, null, now()));
        store.requests.add(r);
        return r;
    }

    private Store.User account(String subject) {
        Store.User u = store.user(subject);
        if (u == null || u.deleted) throw myError(401, "40101", "User not found: " + subject, null);
        return u;
    }

    private static Map<String, JsonNode> params(JsonNode list) {
        Map<String, JsonNode> map = new HashMap<>();
        for (JsonNode p : list) map.putIfAbsent(p.path("name").asText(), p.path("value"));
        return map;
    }

    private static String text(Map<String, JsonNode> params, String name, String fallback) {
        JsonNode v = params.get(name);
        return v == null || v.isNull() || v.isMissingNode() ? fallback : v.asText();
    }

    private static void applyAccount(Store.User u, Map<String, JsonNode> p) {
        u.fullName = text(p, "fullName", u.fullName);
        u.phone = text(p, "phone", u.phone);
        u.company = text(p, "company", u.company);
        u.role = text(p, "role", u.role);
        JsonNode operator = p.get("operator");
        if (operator != null && !operator.isMissingNode()) {
            u.networks = new ArrayList<>();
            if (operator.isArray()) for (JsonNode n : operator) u.networks.add(n.asText());
            else u.networks.add(operator.asText());
        }
    }

    private void saveNow(Store.User u, String operation, Map<String, JsonNode> p) {
        Store.Now n;
        if (operation.equals("Now Creation")) {
            n = new Store.Now();
            n.owner = u.name;
        } else {
            n = store.now(text(p, "nowId", ""));
            if (n == null || !n.owner.equals(u.name) || !store.open(n, now())) {
                throw myError(404, "40401", "Now not found or not open: " + text(p, "nowId", ""), null);
            }
        }
        ObjectNode site = store.site(text(p, "siteRef2", n.siteRef2 == null ? "" : n.siteRef2));
        if (site == null) throw myError(400, "40001", "Site not found", null);
        String ref = site.get("siteRef2").asText();
        long start = p.containsKey("startDate") ? p.get("startDate").asLong() : n.startDate;
        long end = p.containsKey("endDate") ? p.get("endDate").asLong() : n.endDate;
        if (start >= end) throw myError(400, "40002", "The start must come before the end", null);
        for (Store.Now o : store.nows) {
            if (o != n && o.siteRef2.equalsIgnoreCase(ref) && store.open(o, now()) && o.startDate < end && start < o.endDate) {
                List<Object> clash = new ArrayList<>();
                clash.add(obj("startDate", DATE.format(Instant.ofEpochMilli(o.startDate)), "endDate", DATE.format(Instant.ofEpochMilli(o.endDate))));
                throw myError(409, "4001", "The Now overlaps " + o.nowid + " on site " + ref, clash);
            }
        }
        n.siteRef2 = ref;
        n.startDate = start;
        n.endDate = end;
        n.operator = text(p, "operator", n.operator);
        n.worktype = text(p, "workType", n.worktype);
        n.accesstype = text(p, "accessType", n.accesstype);
        n.fault = text(p, "fault", n.fault);
        n.workorder = text(p, "workOrderRef", n.workorder);
        n.description = text(p, "description", n.description);
        n.picw = text(p, "picw", n.picw);
        n.company = text(p, "company", n.company);
        if (n.nowid == null) {
            n.nowid = "NOW-" + (9000 + store.nextNow++);
            n.ticketNumber = "T-" + n.nowid.substring(4);
            store.nows.add(n);
        }
    }

    private static Map<String, Object> serviceRequest(Store.Request r) {
        List<Object> states = new ArrayList<>();
        for (Iterator<Store.State> it = r.states.iterator(); it.hasNext(); ) {
            Store.State s = it.next();
            states.add(obj("id", states.size() + 1, "currentState", !it.hasNext(), "description", s.description,
                    "dateCreatedEPOC", s.time, "requestState", obj("id", s.id)));
        }
        return obj("id", r.id, "name", r.name, "dateCreatedEPOC", r.created, "lastUpdatedEPOC", r.updated,
                "requestOwner", obj("email", r.owner),
                "operation", obj("name", r.operationName, "client", r.client == null ? null : obj("name", r.client)),
                "requestParams", r.params.isMissingNode() ? null : r.params, "requestStates", states);
    }
}

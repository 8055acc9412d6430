/*
 * Stand-in for the LSA and MyLSACS backends (not the real services): the in-memory state that the
 * stand-in's calls read and change, filled from a plain seed file (stubs/backend/seed.json).
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    public static final class Network { public String name; public String tag; }
    public static final class Company { public String name; public List<String> networks = new ArrayList<>(); }
    public static final class AccessPointType { public int id; public String name; }

    public static final class User {
        public String name, fullName, calnolixId, company, phone, role;
        public List<String> networks = new ArrayList<>();
        public boolean lockInstaller, suspended, deleted, phoneVerified;
    }

    public static final class AccessPoint { public long id, siteId; public int typeId; public String name; }

    public static final class Cylinder {
        public long id;
        public String name;
        public Long accessPoint;
        public boolean toBeProgrammed, otherSystem;
    }

    public static final class Key { public String sn, owner; public Long lastCylinder; }

    /** A work ticket. status is set only once it is Closed or Cancelled; otherwise it is derived. */
    public static final class Now {
        public String nowid, owner, siteRef2, operator, worktype, fault, accesstype, ticketNumber,
                description, workorder, picw, company, status;
        public Long startDate, endDate;
        public Integer startHours, endHours;
        public boolean oob;
    }

    /** A MyLSACS request; the last of its states is the current one. */
    public static final class Request {
        public int id;
        public String owner, name, operationName, client;
        public JsonNode params;
        public long created, updated;
        public final List<State> states = new ArrayList<>();
    }

    /** A request state: 2 PENDING, 6 APPROVED, 4 REJECTED, 5 DENIED. */
    public static final class State {
        final int id;
        final String description;
        final long time;

        State(int id, String description, long time) {
            this.id = id;
            this.description = description;
            this.time = time;
        }
    }

    static final class Booking {
        final String nowid;
        final long siteId;

        Booking(String nowid, long siteId) {
            this.nowid = nowid;
            this.siteId = siteId;
        }
    }

    static final class PhoneCode {
        final String code;
        final long expiresAt;
        final int issued;

        PhoneCode(String code, long expiresAt, int issued) {
            this.code = code;
            this.expiresAt = expiresAt;
            this.issued = issued;
        }
    }

    public String masterAtlasUrl;
    public int phoneCodeTtlSeconds = 30, phoneCodeMax = 5;
    public List<String> roles = new ArrayList<>(), workTypes = new ArrayList<>(), faults = new ArrayList<>(),
            accessTypes = new ArrayList<>(), validators = new ArrayList<>();
    public List<Network> networks = new ArrayList<>();
    public List<Company> companies = new ArrayList<>();
    public List<AccessPointType> accessPointTypes = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<ObjectNode> sites = new ArrayList<>();
    public List<AccessPoint> accessPoints = new ArrayList<>();
    public List<Cylinder> cylinders = new ArrayList<>();
    public List<Key> keys = new ArrayList<>();
    public List<Now> nows = new ArrayList<>();

    // Run-time state, not part of the seed.
    final Map<String, Booking> bookings = new HashMap<>();         // by user
    final Map<String, PhoneCode> phoneCodes = new HashMap<>();     // by user
    final Map<String, String> checkedValidators = new HashMap<>(); // subject -> last validator e-mail
    final List<Request> requests = new ArrayList<>();
    int nextNow = 1, nextRequest = 1;

    /** Turns the seed's relative hours into dates, counted from the load time. */
    void settle(long now) {
        for (Now n : nows) {
            if (n.startDate == null) n.startDate = now + hours(n.startHours);
            if (n.endDate == null) n.endDate = now + hours(n.endHours);
        }
    }

    private static long hours(Integer h) {
        return (h == null ? 0 : h) * 3_600_000L;
    }

    User user(String name) {
        for (User u : users) if (u.name.equals(name)) return u;
        return null;
    }

    ObjectNode site(String ref) {
        for (ObjectNode s : sites) {
            if (s.path("siteRef2").asText().equalsIgnoreCase(ref) || s.path("id").asText().equals(ref)) return s;
        }
        return null;
    }

    AccessPoint accessPoint(Long id) {
        for (AccessPoint a : accessPoints) if (id != null && a.id == id) return a;
        return null;
    }

    Cylinder cylinder(long id) {
        for (Cylinder c : cylinders) if (c.id == id) return c;
        return null;
    }

    Cylinder cylinderByName(String name) {
        for (Cylinder c : cylinders) if (c.name.equalsIgnoreCase(name) || String.valueOf(c.id).equals(name)) return c;
        return null;
    }

    Key key(String sn) {
        for (Key k : keys) if (k.sn.equalsIgnoreCase(sn)) return k;
        return null;
    }

    Now now(String id) {
        for (Now n : nows) if (n.nowid.equals(id)) return n;
        return null;
    }

    Request request(int id) {
        for (Request r : requests) if (r.id == id) return r;
        return null;
    }

    /** Planned, then In Progress while its owner is booked on it, Expired after its end; Closed/Cancelled once set. */
    String status(Now n, long now) {
        if (n.status != null) return n.status;
        Booking booking = bookings.get(n.owner);
        if (booking != null && booking.nowid.equals(n.nowid)) return "In Progress";
        return now > n.endDate ? "Expired" : "Planned";
    }

    boolean open(Now n, long now) {
        String s = status(n, now);
        return s.equals("Planned") || s.equals("In Progress");
    }
}

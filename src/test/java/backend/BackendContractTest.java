package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.branelia.BaseResponse;
import app.branelia.GateAccessPoint;
import app.branelia.Site;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The backend stand-in answers in the shapes the app's DTOs and error mapping read (parsed strictly,
 * so a field the app does not declare fails), and its calls change the state later calls read.
 */
public class BackendContractTest {
    private static final ObjectMapper STRICT = new ObjectMapper();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static BackendStub stub;

    @BeforeClass
    public static void start() throws Exception {
        stub = BackendStub.start();
    }

    @AfterClass
    public static void stop() {
        stub.close();
    }

    private static Response lsa(String method, String path, String user) throws Exception {
        Request.Builder b = new Request.Builder().url(stub.lsaUrl() + path)
                .header("Authorization", "Bearer access-" + user).header("EndUser-Token", user);
        return HTTP.newCall(b.method(method, method.equals("GET") ? null : RequestBody.create(new byte[0])).build()).execute();
    }

    @Test
    public void servesTheAppsShapesAndKeepsState() throws Exception {
        try (Response r = lsa("GET", "sites?siteBy=hill&networks=Northwind", "alice")) {
            List<Site> sites = STRICT.readValue(r.body().string(), new TypeReference<List<Site>>() {});
            assertEquals(1, sites.size());
            assertEquals("NW0101", sites.get(0).getSiteRef2());
        }
        try (Response r = lsa("POST", "cylinders/12/assign?accessPointId=2", "alice")) {
            assertEquals(204, r.code());
        }
        try (Response r = lsa("GET", "cylinders?name=CYL-0012", "alice")) {
            GateAccessPoint cylinder = STRICT.readValue(r.body().string(), GateAccessPoint.class);
            assertEquals(Long.valueOf(2), cylinder.getAccessPoint());
            assertEquals("Equipment cabin", cylinder.getAccessPointName());
        }
        try (Response r = lsa("GET", "users/me", "nobody")) {
            assertEquals(401, r.code());
            assertEquals(Integer.valueOf(40101), STRICT.readValue(r.body().string(), BaseResponse.class).getCode());
        }
        // A Now overlapping NOW-1001 on its site: MyLSACS shape with code 4001 and the clashing dates.
        String now = "{\"data\":{\"request\":{\"name\":\"Now Creation\",\"operation\":{\"name\":\"Now creation for the client Acme\"},"
                + "\"requestParams\":[{\"name\":\"siteRef2\",\"value\":\"NW0101\"},{\"name\":\"startDate\",\"value\":"
                + System.currentTimeMillis() + "},{\"name\":\"endDate\",\"value\":" + (System.currentTimeMillis() + 3_600_000L) + "}]}}}";
        Request post = new Request.Builder().url(stub.myLsacsUrl() + "requests").header("Authorization", "alice")
                .post(RequestBody.create(now, MediaType.get("application/json"))).build();
        try (Response r = HTTP.newCall(post).execute()) {
            assertEquals(409, r.code());
            JsonNode data = STRICT.readTree(r.body().string()).get("data");
            assertEquals("4001", data.get("error").get("code").asText());
            assertTrue(data.get("errors").get(0).has("startDate"));
        }
    }
}

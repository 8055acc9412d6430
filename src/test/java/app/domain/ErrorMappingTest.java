/*
 * Feeds JSON error bodies with HTTP statuses through ErrorResponseMapper and checks which
 * ApiErrorCode each ErrorStrategy yields. The mapper uses a dispatcher holding one generator per
 * backend, plus a Jackson ObjectMapper that skips fields it does not know. The same numeric code
 * can map to different errors under different strategies. An unknown code falls back to GENERIC
 * and keeps the server message. For bodies with no code, the outcome depends on the strategy and
 * the status.
 */
package app.domain;

import static org.junit.Assert.assertEquals;

import apierrors.ApiErrorCode;
import apierrors.ApiErrorDispatcher;
import apierrors.CornerstoneErrorGenerator;
import apierrors.ErrorStrategy;
import apierrors.FederationErrorGenerator;
import apierrors.LockInstallerErrorGenerator;
import apierrors.MyLsacsErrorGenerator;
import app.mapper.ErrorResponseMapper;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;

/** Error bodies of both backends mapped to the app's error codes, per strategy. */
public class ErrorMappingTest {

    /**
     * Package-visible so other tests in this package reuse the same mapper and ObjectMapper for
     * Retrofit converters and use cases.
     */
    static ErrorResponseMapper mapper() {
        ErrorResponseMapper mapper = new ErrorResponseMapper(new ApiErrorDispatcher(new FederationErrorGenerator(),
                new CornerstoneErrorGenerator(), new LockInstallerErrorGenerator(), new MyLsacsErrorGenerator()));
        // The ObjectMapper is assigned after construction. With FAIL_ON_UNKNOWN_PROPERTIES off,
        // extra fields in a body do not make parsing fail.
        mapper.objectMapper = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return mapper;
    }

    private static ApiErrorCode map(String body, int status, ErrorStrategy strategy) {
        // The body is wrapped as an application/json ResponseBody, the form in which Retrofit
        // hands over an error body.
        return mapper().map(ResponseBody.create(body, MediaType.get("application/json")), status, strategy);
    }

    @Test
    public void lsaCodesDependOnTheStrategy() {
        // The same code 40401 with status 404 gives a site error under CORNERSTONE but a key error
        // under FEDERATION.
        assertEquals(ApiErrorCode.SITE_NOT_FOUND, map("{\"code\":40401,\"message\":\"x\"}", 404, ErrorStrategy.CORNERSTONE));
        assertEquals(ApiErrorCode.KEY_NOT_FOUND, map("{\"code\":40401,\"message\":\"x\"}", 404, ErrorStrategy.FEDERATION));
        assertEquals(ApiErrorCode.ACCESS_POINT_NOT_FOUND, map("{\"code\":40404}", 404, ErrorStrategy.LOCK_INSTALLER));
        assertEquals(ApiErrorCode.USER_IS_NOT_BOOKED_ON, map("{\"code\":40902}", 409, ErrorStrategy.CORNERSTONE));
        // 49999 has no mapping under CORNERSTONE, so the result is GENERIC, and the body's message
        // is kept on it.
        ApiErrorCode unknown = map("{\"code\":49999,\"message\":\"boom\"}", 400, ErrorStrategy.CORNERSTONE);
        assertEquals(ApiErrorCode.GENERIC, unknown);
        assertEquals("boom", unknown.getApiMessage());
    }

    @Test
    public void myLsacsBodyGivesItsCodeAndTheClashingDate() {
        // Here the code is a string nested under data.error, and the clashing period comes in a
        // separate errors array.
        String body = "{\"data\":{\"error\":{\"code\":\"4001\",\"description\":\"overlap\"},"
                + "\"errors\":[{\"startDate\":\"2026-01-02 10:00\",\"endDate\":\"2026-01-02 11:00\"}]}}";
        assertEquals(ApiErrorCode.BOOK_ON_REQUEST_OVERLAPPED, map(body, 409, ErrorStrategy.MYLSACS));
        assertEquals(ApiErrorCode.REGISTRATION_REQUEST_NOT_FOUND,
                map("{\"data\":{\"error\":{\"code\":\"404\"}}}", 404, ErrorStrategy.MYLSACS));
    }

    @Test
    public void bodiesWithoutACode() {
        // With no code at all, status 409 still gives the overlap error under MYLSACS but GENERIC
        // under CORNERSTONE.
        assertEquals(ApiErrorCode.BOOK_ON_REQUEST_OVERLAPPED, map("{}", 409, ErrorStrategy.MYLSACS));
        assertEquals(ApiErrorCode.GENERIC, map("{}", 409, ErrorStrategy.CORNERSTONE));
        // An empty body with 404 gives SERVICE_DOWN, while a non-JSON body with 502 under
        // FEDERATION gives GENERIC.
        assertEquals(ApiErrorCode.SERVICE_DOWN, map("", 404, ErrorStrategy.CORNERSTONE));
        assertEquals(ApiErrorCode.GENERIC, map("<html>", 502, ErrorStrategy.FEDERATION));
    }
}

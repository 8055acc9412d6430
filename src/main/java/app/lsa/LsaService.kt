/*
 * Retrofit generates the implementation of this interface, and each suspend function makes one
 * HTTP request relative to the client's base URL. @HeaderMap adds the given headers to that
 * request alone, @Path fills a braced segment and @Query adds a query parameter. Each call answers
 * a Response holding the status code and the converted body, so callers check the code rather than
 * catching HTTP errors.
 */
package app.lsa

import app.branelia.AtlasConfig
import app.branelia.DateRange
import app.branelia.GateAccessPoint
import app.branelia.NamedResponse
import app.branelia.OwnerRef
import app.branelia.ProfileDto
import app.branelia.Site
import app.branelia.UserAccount
import app.branelia.WorkOrderRecord
import app.response.AccessPointResponse
import app.response.AccessPointTypeResponse
import app.response.AccessTypeResponse
import app.response.FaultResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The LSA backend. Each call takes the caller's headers: "Authorization: Bearer <access token>"
 * and "EndUser-Token: <id token>". Calls whose body nobody reads answer Response<Unit>.
 */
interface LsaService {

    /**
     * This is the only call here without a header map, so it is sent with neither the
     * Authorization nor the EndUser-Token header.
     */
    @GET("atlas/config")
    suspend fun getAtlasConfig(): Response<AtlasConfig>

    /**
     * The caller's own account, under the fixed users/me path with no id in it.
     */
    @GET("users/me")
    suspend fun getUserDetails(@HeaderMap headers: Map<String, String?>): Response<UserAccount>

    /**
     * The answer is a bare list of role strings.
     */
    @GET("roles")
    suspend fun fetchRoles(@HeaderMap headers: Map<String, String?>): Response<List<String>>

    /**
     * The answer is a bare list of company strings, the same shape as fetchRoles.
     */
    @GET("companies")
    suspend fun getCompanies(@HeaderMap headers: Map<String, String?>): Response<List<String>>

    /** The networks of a company, or of the caller when company is null. */
    @GET("networks")
    suspend fun postCompany(
        @HeaderMap headers: Map<String, String?>,
        @Query("company") company: String? = null
    ): Response<List<String>>

    /**
     * Both query values are non-null, so every request carries siteBy and networks.
     */
    @GET("sites")
    suspend fun getSites(
        @HeaderMap headers: Map<String, String?>,
        @Query("siteBy") siteBy: String,
        @Query("networks") networks: String
    ): Response<List<Site>>

    /**
     * Retrofit fills {ref} with the ref string encoded as a single path segment.
     */
    @GET("sites/{ref}")
    suspend fun getSiteByRef(@HeaderMap headers: Map<String, String?>, @Path("ref") ref: String): Response<Site>

    /**
     * Shares the sites/{ref} prefix with getSiteByRef and answers the site's list of DateRange.
     */
    @GET("sites/{ref}/occupied-dates")
    suspend fun getSiteRef(
        @HeaderMap headers: Map<String, String?>,
        @Path("ref") siteRef2: String
    ): Response<List<DateRange>>

    /**
     * Takes no parameters but the headers, like the other lookup lists below.
     */
    @GET("work-types")
    suspend fun getWorkTypes(@HeaderMap headers: Map<String, String?>): Response<List<NamedResponse>>

    /**
     * Answers one FaultResponse per fault, each holding only a name.
     */
    @GET("faults")
    suspend fun getFaults(@HeaderMap headers: Map<String, String?>): Response<List<FaultResponse>>

    /**
     * Answers one AccessTypeResponse per access type, each holding only a name.
     */
    @GET("access-types")
    suspend fun fetchAccessTypes(@HeaderMap headers: Map<String, String?>): Response<List<AccessTypeResponse>>

    /**
     * The Int ids in these answers are the type the accessPointTypeId query of evmeVik takes.
     */
    @GET("access-point-types")
    suspend fun getAccessPointTypes(@HeaderMap headers: Map<String, String?>): Response<List<AccessPointTypeResponse>>

    /**
     * This POST has no body: the site id travels in the path, and the type id and description
     * travel as query parameters.
     */
    @POST("sites/{siteId}/access-points")
    suspend fun evmeVik(
        @HeaderMap headers: Map<String, String?>,
        @Path("siteId") siteId: Long,
        @Query("accessPointTypeId") accessPointTypeId: Int,
        @Query("description") description: String
    ): Response<AccessPointResponse>

    /**
     * Uses the same path as evmeVik, but as a GET that lists the site's access points.
     */
    @GET("sites/{siteId}/access-points")
    suspend fun getSiteLocks(
        @HeaderMap headers: Map<String, String?>,
        @Path("siteId") siteId: Long
    ): Response<List<AccessPointResponse>>

    /** The caller's Nows; status holds NowStatus ids joined by commas, null for all. */
    @GET("nows")
    suspend fun getNows(
        @HeaderMap headers: Map<String, String?>,
        @Query("status") status: String?
    ): Response<List<WorkOrderRecord>>

    /** Cancels a Now. */
    @POST("nows/{nowId}/cancel")
    suspend fun getNow(@HeaderMap headers: Map<String, String?>, @Path("nowId") nowId: String): Response<Unit>

    /** Closes a Now. */
    @POST("nows/{nowId}/close")
    suspend fun postNowId(@HeaderMap headers: Map<String, String?>, @Path("nowId") nowId: String): Response<Unit>

    /** The caller's current booking; 409/40902 when not booked on. */
    @GET("users/me/activity")
    suspend fun getProfile(@HeaderMap headers: Map<String, String?>): Response<ProfileDto>

    /** Books the caller on at a site for a Now. */
    @POST("sites/{siteId}/book-on")
    suspend fun getSiteNow(
        @HeaderMap headers: Map<String, String?>,
        @Path("siteId") siteId: Long,
        @Query("nowId") nowId: String
    ): Response<ProfileDto>

    /**
     * Takes no site or Now, only the headers.
     */
    @POST("book-off")
    suspend fun bookOff(@HeaderMap headers: Map<String, String?>): Response<Unit>

    /**
     * Sends no body and no parameters.
     */
    @POST("users/me/phone/code")
    suspend fun requestVerificationCode(@HeaderMap headers: Map<String, String?>): Response<Unit>

    /**
     * The code travels as the code query parameter, not in a body.
     */
    @POST("users/me/phone/verify")
    suspend fun verifyPhone(
        @HeaderMap headers: Map<String, String?>,
        @Query("code") verificationCode: String
    ): Response<Unit>

    /**
     * Looks a cylinder up by its name query and answers a single GateAccessPoint.
     */
    @GET("cylinders")
    suspend fun getLockInstaller(
        @HeaderMap headers: Map<String, String?>,
        @Query("name") name: String
    ): Response<GateAccessPoint>

    /** The last cylinder the key saw. */
    @GET("keys/{sn}/cylinder")
    suspend fun getGateAccessPoint(
        @HeaderMap headers: Map<String, String?>,
        @Path("sn") snBody: String
    ): Response<GateAccessPoint>

    @POST("cylinders/{lockId}/assign")
    suspend fun postLock(
        @HeaderMap headers: Map<String, String?>,
        @Path("lockId") lockId: Long,
        @Query("accessPointId") accessPointId: Long?
    ): Response<Unit>

    /**
     * Unlike postLock, all three ids here are non-null Longs, so every request carries both query
     * parameters.
     */
    @POST("cylinders/{oldLockId}/replace")
    suspend fun replaceLock(
        @HeaderMap headers: Map<String, String?>,
        @Path("oldLockId") oldLockId: Long,
        @Query("newLockId") newLockId: Long,
        @Query("accessPointId") accessPointId: Long
    ): Response<Unit>

    /**
     * The key's serial number fills the {sn} segment.
     */
    @GET("keys/{sn}/owner")
    suspend fun getOwnerByKeySn(@HeaderMap headers: Map<String, String?>, @Path("sn") keySN: String): Response<OwnerRef>

    /** Assigns the key to the caller. */
    @POST("keys/{sn}/assign")
    suspend fun getKeyBySn(@HeaderMap headers: Map<String, String?>, @Path("sn") keySN: String): Response<Unit>
}

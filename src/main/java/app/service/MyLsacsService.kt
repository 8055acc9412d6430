package app.service

import app.branelia.RequestResponse
import app.request.EmailDataRequest
import app.request.RequestDataWrapper
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The MyLSACS backend. Its "Authorization" header holds the raw access token (no Bearer). */
interface MyLsacsService {

    /** Submits a request (user creation or update, Now creation or update). */
    @POST("requests")
    suspend fun getMyLsacs(@HeaderMap headers: Map<String, String?>, @Body request: RequestDataWrapper): Response<Any>

    /** Re-submits request id with new params. */
    @PUT("requests/{id}")
    suspend fun updateAccessPointData(
        @HeaderMap headers: Map<String, String?>,
        @Path("id") id: Int,
        @Body request: RequestDataWrapper
    ): Response<Any>

    /** The caller's latest registration request; a bare 404 when there is none. */
    @GET("requests/registration")
    suspend fun getRegistrationRequestStatus(@HeaderMap headers: Map<String, String?>): Response<RequestResponse>

    /** Checks a validator's e-mail: 200 when known. */
    @POST("validators/check")
    suspend fun getWorkTypes(@HeaderMap headers: Map<String, String?>, @Body request: EmailDataRequest): Response<Any>
}

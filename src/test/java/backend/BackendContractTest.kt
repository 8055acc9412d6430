package backend

import apierrors.ApiErrorCode
import apierrors.ApiErrorDispatcher
import apierrors.CornerstoneErrorGenerator
import apierrors.ErrorStrategy
import apierrors.FederationErrorGenerator
import apierrors.LockInstallerErrorGenerator
import apierrors.MyLsacsErrorGenerator
import app.lsa.LsaService
import app.mapper.ErrorResponseMapper
import app.request.Operation
import app.request.OperationRequest
import app.request.RequestDataWrapper
import app.request.RequestParam
import app.request.RequestWrapper
import app.service.MyLsacsService
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * The app's own LsaService and MyLsacsService, run against the backend stand-in: their calls reach
 * its routes, its answers fill the app's DTOs (parsed strictly, so a field the app does not declare
 * fails), and its errors map through the app's ErrorResponseMapper to the codes the screens handle.
 */
class BackendContractTest {
    private val stub = BackendStub.start()
    private val json = ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
    private val errors = ErrorResponseMapper(ApiErrorDispatcher(FederationErrorGenerator(),
        CornerstoneErrorGenerator(), LockInstallerErrorGenerator(), MyLsacsErrorGenerator())).also { it.objectMapper = json }

    private fun <T> service(url: String, type: Class<T>): T = Retrofit.Builder().baseUrl(url)
        .addConverterFactory(JacksonConverterFactory.create(json)).build().create(type)

    private fun error(response: Response<*>, strategy: ErrorStrategy) =
        errors.map(response.errorBody()!!, response.code(), strategy)

    @After
    fun stop() = stub.close()

    @Test
    fun servesTheCallsAsTheAppsServicesDeclareThem() = runBlocking {
        val lsa = service(stub.lsaUrl(), LsaService::class.java)
        val myLsacs = service(stub.myLsacsUrl(), MyLsacsService::class.java)
        val alice = mapOf("Authorization" to "Bearer access", "EndUser-Token" to "alice")

        val account = lsa.getUserDetails(alice).body()!!
        assertEquals(true to 1, account.vf to account.nIseoKeys)
        assertEquals("NW0101", lsa.getSites(alice, "hill", "Northwind").body()!!.single().siteRef2)

        // Booking on changes what later calls read.
        assertEquals("NOW-1001", lsa.getSiteNow(alice, 101L, "NOW-1001").body()!!.nowId)
        assertEquals("NOW-1001", lsa.getNows(alice, "In Progress").body()!!.single().nowid)
        assertEquals(ApiErrorCode.USER_IS_ALREADY_BOOKED_ON,
            error(lsa.getSiteNow(alice, 101L, "NOW-1001"), ErrorStrategy.CORNERSTONE))

        // A Now overlapping NOW-1001 on its site.
        val start = System.currentTimeMillis()
        val now = RequestDataWrapper(RequestWrapper(OperationRequest("Now Creation",
            Operation("Now creation for the client Acme"),
            listOf(RequestParam("siteRef2", "NW0101"), RequestParam("startDate", start),
                RequestParam("endDate", start + 3_600_000L)))))
        assertEquals(ApiErrorCode.BOOK_ON_REQUEST_OVERLAPPED,
            error(myLsacs.getMyLsacs(mapOf("Authorization" to "alice"), now), ErrorStrategy.MYLSACS))

        assertEquals(404, myLsacs.getRegistrationRequestStatus(mapOf("Authorization" to "newbie")).code())
    }
}

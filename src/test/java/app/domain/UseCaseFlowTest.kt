/*
 * Runs ProfileUseCase and SiteNowUseCase against a BackendStub that each test starts and closes.
 * Each flow is collected fully with runBlocking and toList, so the whole sequence of emissions is
 * compared. Booking on changes what the profile later returns, and booking on twice fails. A token
 * set without an id token yields Loading and then Empty.
 */
package app.domain

import android.app.Application
import apierrors.ApiErrorCode
import app.cornerstone.usecase.ProfileUseCase
import app.cornerstone.usecase.SiteNowUseCase
import app.lsa.LsaService
import app.mapper.SiteSummaryMapper
import app.model2.WorkActivity
import app.request.SiteRequest
import app.result.ApiResult
import app.result.Outcome
import auth.AuthFlowController
import backend.BackendStub
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.ApiInterceptor
import network.ConnectivityInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/** Use cases against the backend stand-in: Loading first, then Success, Failure or Empty. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class UseCaseFlowTest {
    /**
     * Set in start before each test and closed in stop after it.
     */
    private lateinit var stub: BackendStub
    private lateinit var lsa: LsaService

    @Before
    fun start() {
        stub = BackendStub.start()
        // This is the same client and converter setup that lsaService in JobTestSupport builds.
        val client = OkHttpClient.Builder()
            .addInterceptor(ConnectivityInterceptor(RuntimeEnvironment.getApplication()))
            .addInterceptor(ApiInterceptor()).build()
        lsa = Retrofit.Builder().client(client).baseUrl(stub.lsaUrl())
            .addConverterFactory(JacksonConverterFactory.create(ErrorMappingTest.mapper().objectMapper))
            .build().create(LsaService::class.java)
    }

    @After
    fun stop() = stub.close()

    private fun profile(auth: AuthFlowController) =
        runBlocking { ProfileUseCase(lsa, auth, SiteSummaryMapper(), ErrorMappingTest.mapper()).execute(null).toList() }

    private fun bookOn(auth: AuthFlowController) = runBlocking {
        SiteNowUseCase(lsa, auth, SiteSummaryMapper(), ErrorMappingTest.mapper()).execute(SiteRequest(101, "NOW-1001")).toList()
    }

    @Test
    fun bookOnThenProfile() {
        // Equal in tokens to the shared Alice object, but a separate instance.
        val alice = Tokens("access-alice", "alice")
        // Not booked on (40902) is a success without data.
        assertEquals(listOf(ApiResult.Loading, ApiResult.Success(null)), profile(alice))

        val booked = bookOn(alice)
        assertEquals(ApiResult.Loading, booked[0])
        // The second emission carries the WorkActivity of the new booking, which the profile must
        // now return.
        val activity = (booked[1] as ApiResult.Success<*>).data as WorkActivity
        assertEquals(listOf(ApiResult.Loading, ApiResult.Success(activity)), profile(alice))

        // Booking the same user on again fails with the already-booked error.
        val again = bookOn(alice)[1] as ApiResult.Failure
        assertEquals(ApiErrorCode.USER_IS_ALREADY_BOOKED_ON, again.apiError)
    }

    @Test
    fun missingTokenEndsTheSession() {
        // With a null id token, the use case emits Loading and then Empty.
        val result = profile(Tokens("access-alice", null))
        assertEquals(listOf(ApiResult.Loading, Outcome.Empty), result)
    }
}

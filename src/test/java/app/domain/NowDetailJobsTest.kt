package app.domain

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.auth.AuthResult
import app.cornerstone.usecase.CornerstoneNowUseCase
import app.cornerstone.usecase.GetItemByRefUseCase
import app.lsa.LsaService
import app.mapper.SiteMapper
import app.result.Outcome
import auth.AuthFlowController
import backend.BackendStub
import callbacks.AuthCallback
import com.calnolix.cornerstone.ui.now_detail.FenroLixViewModel
import com.calnolix.cornerstone.ui.now_detail.FenroLixViewModel.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import network.ApiInterceptor
import network.ConnectivityInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/** A now's site (job: show a now) and its cancellation (job: cancel a now). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class NowDetailJobsTest {
    private lateinit var stub: BackendStub
    private lateinit var lsa: LsaService

    private object Alice : AuthFlowController {
        override fun getConfiguration(): Flow<AuthResult> = flowOf(AuthResult.Completed("access-alice", "alice", null))
        override fun getSessionState(): Flow<Outcome<*>> = flowOf(Outcome.Idle)
        override fun attachActivity(activity: Activity) {}
        override fun isAuthorizing() = true
        override fun reset() {}
        override fun launchAuth(activity: Activity, authCallback: AuthCallback) {}
        override fun bindLoginActivity(activity: Activity) {}
        override fun cancel() {}
        override fun prepareBrowser(activity: Activity) {}
    }

    @Before
    fun start() {
        stub = BackendStub.start()
        val client = OkHttpClient.Builder()
            .addInterceptor(ConnectivityInterceptor(RuntimeEnvironment.getApplication()))
            .addInterceptor(ApiInterceptor()).build()
        lsa = Retrofit.Builder().client(client).baseUrl(stub.lsaUrl())
            .addConverterFactory(JacksonConverterFactory.create(ErrorMappingTest.mapper().objectMapper))
            .build().create(LsaService::class.java)
    }

    @After
    fun stop() = stub.close()

    /** Runs the main looper until [done] holds. */
    private fun <T> await(value: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done(value())) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value()
    }

    @Test
    fun nowSiteIsShownAndOnlyOwnNowsCancelled() {
        val mapper = ErrorMappingTest.mapper()
        val viewModel = FenroLixViewModel(GetItemByRefUseCase(lsa, Alice, SiteMapper(), mapper),
            CornerstoneNowUseCase(lsa, Alice, mapper))
        viewModel.getSite("BP0201")
        val shown = await({ viewModel.state.value }) { it is UiState.ShowData }
        assertEquals("Moor Lane Tower", (shown as UiState.ShowData).site.siteName)

        viewModel.cancelNow("NOW-1002")
        assertEquals(UiState.Hidden, await({ viewModel.state.value }) { it == UiState.Hidden })

        // Another user's now cannot be cancelled.
        viewModel.cancelNow("NOW-2001")
        assertTrue(await({ viewModel.state.value }) { it is UiState.ShowError } is UiState.ShowError)
    }
}

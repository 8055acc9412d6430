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

    @Before
    fun start() {
        stub = BackendStub.start()
        lsa = lsaService(stub)
    }

    @After
    fun stop() = stub.close()

    @Test
    fun nowSiteIsShownAndOnlyOwnNowsCancelled() {
        val mapper = ErrorMappingTest.mapper()
        val viewModel = FenroLixViewModel(GetItemByRefUseCase(lsa, Alice, SiteMapper(), mapper),
            CornerstoneNowUseCase(lsa, Alice, mapper))
        viewModel.getSite("BP0201")
        val shown = awaitMain({ viewModel.state.value }) { it is UiState.ShowData }
        assertEquals("Moor Lane Tower", (shown as UiState.ShowData).site.siteName)

        viewModel.cancelNow("NOW-1002")
        assertEquals(UiState.Hidden, awaitMain({ viewModel.state.value }) { it == UiState.Hidden })

        // Another user's now cannot be cancelled.
        viewModel.cancelNow("NOW-2001")
        assertTrue(awaitMain({ viewModel.state.value }) { it is UiState.ShowError } is UiState.ShowError)
    }
}

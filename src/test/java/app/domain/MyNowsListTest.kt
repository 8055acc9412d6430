package app.domain

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.auth.AuthResult
import app.cornerstone.usecase.GetNowsUseCase
import app.cornerstone.usecase.NowIdAssignmentUseCase
import app.cornerstone.usecase.SiteNowUseCase
import app.lsa.LsaService
import app.mapper.SiteSummaryMapper
import app.mapper.SiteVisitListMapper
import app.request.SiteRequest
import app.result.Outcome
import auth.AuthFlowController
import backend.BackendStub
import callbacks.AuthCallback
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/** The list of my nows (job: my nows list): in progress first, then by start; from WIP only open ones. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MyNowsListTest {
    private lateinit var stub: BackendStub
    private lateinit var lsa: LsaService

    @Before
    fun start() {
        stub = BackendStub.start()
        lsa = lsaService(stub)
    }

    @After
    fun stop() = stub.close()

    private fun ids(viewModel: AlbeRexViewModel, comingFromWip: Boolean): List<String> {
        viewModel.state.value = UiState.Loading
        viewModel.fetchNows(comingFromWip)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && viewModel.state.value !is UiState.ShowList) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return (viewModel.state.value as UiState.ShowList).items.map { it.id }
    }

    @Test
    fun inProgressFirstThenByStartAndFromWipOnlyOpenOnes() {
        runBlocking {
            SiteNowUseCase(lsa, Alice, SiteSummaryMapper(), ErrorMappingTest.mapper())
                .execute(SiteRequest(101, "NOW-1001")).toList()
        }
        val mapper = ErrorMappingTest.mapper()
        val viewModel = AlbeRexViewModel(Alice, GetNowsUseCase(lsa, Alice, SiteVisitListMapper(), mapper),
            NowIdAssignmentUseCase(lsa, Alice, mapper))

        // NOW-1001 is booked on (in progress); NOW-1003 ended two days ago, NOW-1002 starts tomorrow.
        assertEquals(listOf("NOW-1001", "NOW-1003", "NOW-1002"), ids(viewModel, false))
        assertEquals(listOf("NOW-1001", "NOW-1002"), ids(viewModel, true))
    }
}

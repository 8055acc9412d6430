package app.domain

import android.app.Activity
import android.app.Application
import android.os.Looper
import apierrors.ApiErrorCode
import app.auth.AuthResult
import app.cornerstone.usecase.MyLsacsUseCase
import app.model2.OperationType
import app.request.WorkOrderRequest
import app.result.Outcome
import app.service.MyLsacsService
import auth.AuthFlowController
import backend.BackendStub
import callbacks.AuthCallback
import com.calnolix.cornerstone.ui.create_now_summary.CreateNowSummaryViewModel
import com.calnolix.cornerstone.ui.create_now_summary.CreateNowSummaryViewModel.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/** Submitting a new now from its summary (job: create a now), and the overlap the backend refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class NowSummarySubmitTest {
    private lateinit var stub: BackendStub
    private lateinit var viewModel: CreateNowSummaryViewModel

    private object Alice : AuthFlowController {
        override fun getConfiguration(): Flow<AuthResult> = flowOf(AuthResult.Completed("alice", "alice", null))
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
        val service = Retrofit.Builder().client(OkHttpClient()).baseUrl(stub.myLsacsUrl())
            .addConverterFactory(JacksonConverterFactory.create(ErrorMappingTest.mapper().objectMapper))
            .build().create(MyLsacsService::class.java)
        viewModel = CreateNowSummaryViewModel(MyLsacsUseCase(service, Alice, ErrorMappingTest.mapper()))
    }

    @After
    fun stop() = stub.close()

    /** Saves and waits, on the main looper, until the state leaves Loading. */
    private fun save(request: WorkOrderRequest): UiState {
        viewModel.save(request)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            if (state != UiState.Idle.INSTANCE && state != UiState.Loading.INSTANCE) return state
            Thread.sleep(20)
        }
        return viewModel.uiState.value
    }

    @Test
    fun createdNowIsSavedAndASecondOneOverlappingItIsRefused() {
        val start = System.currentTimeMillis() + 2 * 3_600_000L
        val request = WorkOrderRequest(OperationType.CREATE, null, "Northwind", "Maintenance", "Key", "", "NW0102",
            start, start + 2 * 3_600_000L, "WO-1", "Door check", "CX-1001", "Acme Field Services")

        assertEquals(UiState.Saved.INSTANCE, save(request))

        val refused = save(request)
        assertEquals(ApiErrorCode.BOOK_ON_REQUEST_OVERLAPPED, (refused as UiState.ShowError).apiError)
    }
}

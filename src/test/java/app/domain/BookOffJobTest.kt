package app.domain

import android.app.Activity
import android.app.Application
import app.auth.AuthResult
import app.cornerstone.usecase.BookOffUseCase
import app.cornerstone.usecase.ProfileUseCase
import app.cornerstone.usecase.SiteNowUseCase
import app.request.SiteRequest
import app.lsa.LsaService
import app.mapper.SiteSummaryMapper
import app.workinprogress.bookOff
import preferences.PreferencesManager
import android.content.Context
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import app.result.Outcome
import auth.AuthFlowController
import backend.BackendStub
import callbacks.AuthCallback
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel.UiState
import apierrors.ApiErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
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

/** Work in progress: the installer flag and booking off (job: book off). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BookOffJobTest {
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
    fun bookedOnUserBooksOffOnceAndInstallerFlagIsRead() {
        val mapper = ErrorMappingTest.mapper()
        runBlocking { SiteNowUseCase(lsa, Alice, SiteSummaryMapper(), mapper).execute(SiteRequest(101, "NOW-1001")).toList() }
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("USER_IS_INSTALLER", true).commit()
        val viewModel = WorkInProgressViewModel(Alice, PreferencesManager(prefs),
            ProfileUseCase(lsa, Alice, SiteSummaryMapper(), mapper), BookOffUseCase(lsa, Alice, mapper))

        viewModel.checkInstallerState()
        assertEquals(true, (viewModel.uiState.value as UiState.InstallerState).isInstaller)

        runBlocking { viewModel.bookOff() }
        assertEquals(UiState.Retry.INSTANCE, viewModel.uiState.value)
        // Booked off already: the backend says so.
        runBlocking { viewModel.bookOff() }
        assertEquals(ApiErrorCode.USER_IS_NOT_BOOKED_ON, (viewModel.uiState.value as UiState.ShowError).apiError)
    }
}

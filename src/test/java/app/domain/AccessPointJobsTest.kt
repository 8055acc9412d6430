package app.domain

import android.app.Activity
import android.app.Application
import android.os.Looper
import apierrors.ApiErrorCode
import app.accesspoints.GetAccessPointsCoroutine
import app.auth.AuthResult
import app.cornerstone.usecase.BookingUseCase
import app.cornerstone.usecase.GetAccessPointTypesUseCase
import app.cornerstone.usecase.SiteLocksUseCase
import app.lsa.LsaService
import app.mapper.IntItemListMapper
import app.mapper.ItemListMapper
import app.mapper.ItemMapper
import app.result.Outcome
import auth.AuthFlowController
import backend.BackendStub
import callbacks.AuthCallback
import com.calnolix.cornerstone.ui.access_points.AccessPointsViewModel
import com.calnolix.cornerstone.ui.access_points.AccessPointsViewModel.AccessPointsUiState
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel.EvmeVikUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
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

/** A site's access points (job: pick one) and a new one (job: create an access point). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AccessPointJobsTest {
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
    fun siteAccessPointsAreListed() {
        val viewModel = AccessPointsViewModel(SiteLocksUseCase(lsa, Alice, ItemListMapper(), ErrorMappingTest.mapper()))
        runBlocking { GetAccessPointsCoroutine(viewModel, 101)() }
        val state = viewModel.uiState.value as AccessPointsUiState.ShowAccessPoints
        assertEquals(listOf("Main gate", "Equipment cabin"), state.accessPoints.map { it.name })
    }

    @Test
    fun accessPointIsCreatedOnceAndTheDuplicateRefused() {
        val mapper = ErrorMappingTest.mapper()
        val viewModel = EvmeVikViewModel(GetAccessPointTypesUseCase(lsa, Alice, IntItemListMapper(), mapper),
            BookingUseCase(lsa, Alice, ItemMapper(), mapper))
        viewModel.getAvailableTypes()
        val types = (awaitMain({ viewModel.uiState.value }) { it is EvmeVikUiState.ShowAccessPointTypes }
            as EvmeVikUiState.ShowAccessPointTypes).accessPointTypes
        val cabinet = types.single { it.name == "Cabinet" }

        viewModel.evmeVik(101, cabinet, "Battery cabinet")
        val created = awaitMain({ viewModel.uiState.value }) { it is EvmeVikUiState.ShowAccessPointCreated }
        assertEquals("Battery cabinet", (created as EvmeVikUiState.ShowAccessPointCreated).accessPoint.name)

        viewModel.evmeVik(101, cabinet, "Battery cabinet")
        val refused = awaitMain({ viewModel.uiState.value }) { it is EvmeVikUiState.ShowError }
        assertEquals(ApiErrorCode.ACCESS_POINT_ALREADY_EXISTS, (refused as EvmeVikUiState.ShowError).apiError)
    }
}

package lock

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import apierrors.ApiErrorDispatcher
import apierrors.CornerstoneErrorGenerator
import apierrors.FederationErrorGenerator
import apierrors.LockInstallerErrorGenerator
import apierrors.MyLsacsErrorGenerator
import app.auth.AuthResult
import app.cornerstone.usecase.AtlasUseCase
import app.cornerstone.usecase.BookingUseCase2
import app.cornerstone.usecase.GetItemByKeyUseCase
import app.cornerstone.usecase.KeyLookupUseCase
import app.cornerstone.usecase.SiteNowUseCase
import app.cornerstone.usecase.LockAssignmentUseCase
import app.cornerstone.usecase.LockInstallerUseCase
import app.cornerstone.usecase.LockMigrationUseCase
import app.lsa.LsaService
import app.lock.operation.identifyLockByKeyEventsCoroutine
import app.mapper.DetailedItemMapper
import app.mapper.ErrorResponseMapper
import app.mapper.OwnerMapper
import app.mapper.SiteSummaryMapper
import app.validatekey.tasks.checkKeyAssignment
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import app.model2.AccessPoint
import app.result.Outcome
import app.valmerel.IseoSdkConfiguration
import app.valmerel.IseoSdkManager
import app.workinprogress.CylinderOperation
import auth.AuthFlowController
import backend.BackendStub
import callbacks.AuthCallback
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel.UiState
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network.ApiInterceptor
import network.ConnectivityInterceptor
import okhttp3.OkHttpClient
import operation.CheckOperationStep
import operation.CylinderOperationStep
import operation.ReplacementOperationStep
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
import preferences.PreferencesManager
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * Install, remove and replace a cylinder through the lock operation view model and its confirm
 * steps, against the backend stand-in; the cylinder checks of each operation; the key assignment
 * check of the validate key screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LockOperationTest {
    private lateinit var stub: BackendStub
    private lateinit var lsa: LsaService
    private val errors = ErrorResponseMapper(ApiErrorDispatcher(FederationErrorGenerator(),
        CornerstoneErrorGenerator(), LockInstallerErrorGenerator(), MyLsacsErrorGenerator())).apply {
        objectMapper = ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
    }

    /** The installer alice, signed in. */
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

    /** These checks never reach the key. */
    private object NoKey : IseoSdkManager {
        override fun searchF9000Key(c: IseoSdkConfiguration?): Flow<Any> = emptyFlow()
        override fun keepKeyAlive(): Flow<Any> = emptyFlow()
        override fun release() {}
        override fun skipFirmwareUpdate() {}
        override fun init(activity: Activity?): Flow<Any> = emptyFlow()
        override fun stopKeyAlive(): Flow<Any> = emptyFlow()
        override fun stopPolling(): Flow<Any> = emptyFlow()
        override fun stopSearch(): Flow<Any> = emptyFlow()
        override fun validateKey(c: IseoSdkConfiguration?): Flow<Any> = emptyFlow()
    }

    @Before
    fun start() {
        stub = BackendStub.start()
        val client = OkHttpClient.Builder()
            .addInterceptor(ConnectivityInterceptor(RuntimeEnvironment.getApplication()))
            .addInterceptor(ApiInterceptor()).build()
        lsa = Retrofit.Builder().client(client).baseUrl(stub.lsaUrl())
            .addConverterFactory(JacksonConverterFactory.create(errors.objectMapper))
            .build().create(LsaService::class.java)
    }

    @After
    fun stop() = stub.close()

    private fun viewModel() = LockOperationViewModel(
        LockInstallerUseCase(lsa, Alice, DetailedItemMapper(), errors),
        BookingUseCase2(lsa, Alice, DetailedItemMapper(), errors),
        LockAssignmentUseCase(lsa, Alice, errors),
        LockMigrationUseCase(lsa, Alice, errors),
        usecase.IseoSdkUseCase(NoKey),
        AtlasUseCase(lsa, errors),
        PreferencesManager(RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE))
    )

    /** Checks one cylinder id as the screen does and returns the states it posted. */
    private fun check(vm: LockOperationViewModel, name: String, operation: CylinderOperation, replace: Boolean = false): List<UiState> {
        val states = mutableListOf<UiState>()
        // A new observer first gets the state already posted: that one is not part of this check.
        var replayed = vm.state.value == null
        val observer = androidx.lifecycle.Observer<UiState> { if (replayed) states.add(it) else replayed = true }
        vm.state.observeForever(observer)
        vm.checkCylinderName(name, operation, replace)
        val deadline = System.currentTimeMillis() + 10_000
        while (states.none { it !is UiState.ShowCylinderAccessPoint } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        vm.state.removeObserver(observer)
        return states
    }

    private fun confirm(vm: LockOperationViewModel, step: suspend (kotlinx.coroutines.CoroutineScope) -> Unit) {
        runBlocking { step(this) }
        assertEquals(UiState.ShowProgramSuccess, vm.state.value)
    }

    @Test
    fun installAssignsTheCylinderToThePickedAccessPoint() {
        val vm = viewModel()
        assertTrue(check(vm, "CYL-0012", CylinderOperation.INSTALL).first() is UiState.ShowCorrectCylinder)
        confirm(vm, CylinderOperationStep(vm, AccessPoint(2, "Equipment cabin")))
        val after = check(viewModel(), "CYL-0012", CylinderOperation.REMOVE)
        assertEquals(UiState.ShowCylinderAccessPoint(AccessPoint(2, "Equipment cabin")), after.last())
    }

    @Test
    fun removeUnassignsTheCylinder() {
        val vm = viewModel()
        assertTrue(check(vm, "CYL-0011", CylinderOperation.REMOVE).first() is UiState.ShowCorrectCylinder)
        confirm(vm, CheckOperationStep(vm, null))
        assertTrue(check(viewModel(), "CYL-0011", CylinderOperation.INSTALL).single() is UiState.ShowCorrectCylinder)
    }

    @Test
    fun replaceMovesTheAccessPointToTheNewCylinder() {
        val vm = viewModel()
        val old = check(vm, "CYL-0015", CylinderOperation.REPLACE)
        val accessPoint = (old.last() as UiState.ShowCylinderAccessPoint).accessPoint
        assertTrue(check(vm, "CYL-0012", CylinderOperation.REPLACE, replace = true).single() is UiState.ShowCorrectCylinderToReplace)
        confirm(vm, ReplacementOperationStep(vm, accessPoint))
        assertEquals(UiState.ShowCylinderAccessPoint(accessPoint), check(viewModel(), "CYL-0012", CylinderOperation.REMOVE).last())
        assertTrue(check(viewModel(), "CYL-0015", CylinderOperation.INSTALL).single() is UiState.ShowCorrectCylinder)
    }

    @Test
    fun theKeysLastCylinderIsIdentified() {
        val vm = viewModel()
        vm.operation = CylinderOperation.REMOVE
        // The serial number of a validated key: the cylinder it last touched fills the first field.
        vm.scannedLockId = "K0001"
        runBlocking { vm.identifyLockByKeyEventsCoroutine() }
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.state.value !is UiState.ShowCylinderAccessPoint && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("CYL-0011", vm.cylinder!!.name)
        assertEquals(UiState.ShowCylinderAccessPoint(AccessPoint(1, "Main gate")), vm.state.value)
    }

    @Test
    fun eachOperationRefusesTheCylindersItCannotUse() {
        assertTrue(check(viewModel(), "CYL-0011", CylinderOperation.INSTALL).single() is UiState.ShowAlreadyAssignedCylinder)
        assertTrue(check(viewModel(), "CYL-0013", CylinderOperation.INSTALL).single() is UiState.ShowUnprogrammedCylinder)
        assertTrue(check(viewModel(), "CYL-0012", CylinderOperation.REMOVE).single() is UiState.ShowUnassignedCylinder)
        assertTrue(check(viewModel(), "CYL-0011", CylinderOperation.REPLACE, replace = true).single() is UiState.ShowAlreadyAssignedCylinderToReplace)
        // An unknown id on the cylinder to remove ends the operation.
        assertEquals(listOf(UiState.ShowCylinderNotFound, UiState.Finish), check(viewModel(), "CYL-9999", CylinderOperation.REMOVE))
    }

    @Test
    fun aKeyOfAnotherUserIsRefusedAndAFreeKeyIsAssignedThenValidated() {
        fun validateKeyViewModel(key: String) = ValidateKeyViewModel(
            usecase.IseoSdkUseCase(NoKey),
            AtlasUseCase(lsa, errors),
            KeyLookupUseCase(lsa, Alice, errors),
            GetItemByKeyUseCase(lsa, OwnerMapper(), Alice, errors),
            SiteNowUseCase(lsa, Alice, SiteSummaryMapper(), errors),
            PreferencesManager(RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE))
        ).apply { licenseKey = key }

        val bobsKey = validateKeyViewModel("K0003")
        runBlocking { checkKeyAssignment(bobsKey) }
        assertEquals(ValidateKeyViewModel.UiState.Unsupported, bobsKey.state.value)

        val freeKey = validateKeyViewModel("K0002")
        runBlocking { checkKeyAssignment(freeKey) }
        val deadline = System.currentTimeMillis() + 10_000
        while (freeKey.state.value !is ValidateKeyViewModel.UiState.Validating && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("K0002", (freeKey.state.value as ValidateKeyViewModel.UiState.Validating).key)
    }
}

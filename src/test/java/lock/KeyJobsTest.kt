package lock

import android.app.Application
import apierrors.ApiErrorDispatcher
import apierrors.CornerstoneErrorGenerator
import apierrors.FederationErrorGenerator
import apierrors.LockInstallerErrorGenerator
import apierrors.MyLsacsErrorGenerator
import app.mapper.ErrorResponseMapper
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import android.content.Context
import app.cornerstone.usecase.AtlasUseCase
import app.cornerstone.usecase.GetItemByKeyUseCase
import app.cornerstone.usecase.KeyLookupUseCase
import app.cornerstone.usecase.SiteNowUseCase
import app.domain.Alice
import app.domain.awaitMain
import app.domain.lsaService
import app.lsa.LsaService
import app.mapper.OwnerMapper
import app.mapper.SiteSummaryMapper
import app.validatekey.tasks.checkKeyAssignment
import app.valmerel.IseoSdkConfiguration
import app.valmerel.IseoSdkManager
import backend.BackendStub
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel.UiState
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferencesManager

/**
 * The key's part in the lock jobs, through the view models, until the key SDK is in the build and
 * these run from the launcher: the cylinder a validated key last touched fills the lock operation's
 * field; the validate key screen's key assignment check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class KeyJobsTest {
    private lateinit var stub: BackendStub
    private lateinit var lsa: LsaService
    private val errors = ErrorResponseMapper(ApiErrorDispatcher(FederationErrorGenerator(),
        CornerstoneErrorGenerator(), LockInstallerErrorGenerator(), MyLsacsErrorGenerator())).apply {
        objectMapper = ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
    }
    private val prefs get() = PreferencesManager(RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE))

    /** These checks never reach the key. */
    private object NoKey : IseoSdkManager {
        override fun searchF9000Key(c: IseoSdkConfiguration?): Flow<Any> = emptyFlow()
        override fun keepKeyAlive(): Flow<Any> = emptyFlow()
        override fun release() {}
        override fun skipFirmwareUpdate() {}
        override fun init(activity: android.app.Activity?): Flow<Any> = emptyFlow()
        override fun stopKeyAlive(): Flow<Any> = emptyFlow()
        override fun stopPolling(): Flow<Any> = emptyFlow()
        override fun stopSearch(): Flow<Any> = emptyFlow()
        override fun validateKey(c: IseoSdkConfiguration?): Flow<Any> = emptyFlow()
    }

    @Before
    fun start() {
        stub = BackendStub.start()
        lsa = lsaService(stub)
    }

    @After
    fun stop() = stub.close()

    @Test
    fun aKeyOfAnotherUserIsRefusedAndAFreeKeyIsAssignedThenValidated() {
        fun validateKeyViewModel(key: String) = ValidateKeyViewModel(
            usecase.IseoSdkUseCase(NoKey),
            AtlasUseCase(lsa, errors),
            KeyLookupUseCase(lsa, Alice, errors),
            GetItemByKeyUseCase(lsa, OwnerMapper(), Alice, errors),
            SiteNowUseCase(lsa, Alice, SiteSummaryMapper(), errors),
            prefs
        ).apply { licenseKey = key }

        val bobsKey = validateKeyViewModel("K0003")
        runBlocking { checkKeyAssignment(bobsKey) }
        assertEquals(ValidateKeyViewModel.UiState.Unsupported, bobsKey.state.value)

        val freeKey = validateKeyViewModel("K0002")
        runBlocking { checkKeyAssignment(freeKey) }
        awaitMain({ freeKey.state.value }) { it is ValidateKeyViewModel.UiState.Validating }
        assertEquals("K0002", (freeKey.state.value as ValidateKeyViewModel.UiState.Validating).key)
    }
}

/*
 * Gives IseoSdkUseCase a fake IseoSdkManager whose search and validation flows replay a fixed list
 * of SDK events, then collects what execute emits. Each SDK event must map to exactly one use-case
 * event, in the same order, for both a search request and a validation request.
 */
package usecase

import android.app.Activity
import app.model2.IseoError
import app.request.SdkRequest
import app.valmerel.DeviceEvent
import app.valmerel.IseoSdkConfiguration
import app.valmerel.IseoSdkManager
import app.valmerel.SdkCommand
import app.valmerel.ValidationEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The key screens' events from what the SDK reports: the search's shuffled device events and the validation outcome. */
class IseoSdkUseCaseTest {

    /**
     * Search and validation both replay the same event list given to the constructor; every other
     * call emits nothing or does nothing.
     */
    private class ReportingManager(private val events: List<Any>) : IseoSdkManager {
        override fun searchF9000Key(iseoSdkConfiguration: IseoSdkConfiguration?): Flow<Any> = flowOf(*events.toTypedArray())
        override fun validateKey(iseoSdkConfiguration: IseoSdkConfiguration?): Flow<Any> = flowOf(*events.toTypedArray())
        override fun init(activity: Activity?): Flow<Any> = flowOf()
        override fun keepKeyAlive(): Flow<Any> = flowOf()
        override fun stopKeyAlive(): Flow<Any> = flowOf()
        override fun stopPolling(): Flow<Any> = flowOf()
        override fun stopSearch(): Flow<Any> = flowOf()
        override fun release() {}
        override fun skipFirmwareUpdate() {}
    }

    @Test
    fun searchAndValidationEventsByMeaning() = runBlocking {
        // In order, Failed becomes Waiting, Completed becomes LocationPermissionMissing, and
        // KeyFound("123") becomes KeyReady("123"); the search request carries a configuration,
        // while the validation request below does not.
        val search = IseoSdkUseCase(ReportingManager(listOf(DeviceEvent.Failed.INSTANCE, DeviceEvent.Completed.INSTANCE, DeviceEvent.KeyFound("123"))))
            .execute(SdkRequest(SdkCommand.SEARCH_KEY, configuration = IseoSdkConfiguration("http://127.0.0.1/"))).toList()
        assertEquals(listOf(IseoSdkUseCase.Event.Waiting, IseoSdkUseCase.Event.LocationPermissionMissing, IseoSdkUseCase.Event.KeyReady("123")), search)

        // In order, FirmwareUpdateStarted becomes Ready, ValidationSuccess(3) becomes
        // Validated(3), and ValidationError(KEY_ERROR) becomes Failed(KEY_ERROR), keeping the
        // number and the error.
        val validation = IseoSdkUseCase(ReportingManager(listOf(ValidationEvent.FirmwareUpdateStarted.INSTANCE, ValidationEvent.ValidationSuccess(3), ValidationEvent.ValidationError(IseoError.KEY_ERROR))))
            .execute(SdkRequest(SdkCommand.VALIDATE_KEY)).toList()
        assertEquals(listOf(IseoSdkUseCase.Event.Ready, IseoSdkUseCase.Event.Validated(3), IseoSdkUseCase.Event.Failed(IseoError.KEY_ERROR)), validation)
    }
}

package usecase

import app.cornerstone.usecase.validateKey
import app.request.SdkRequest
import app.model2.IseoError
import app.valmerel.IseoSdkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The key SDK façade of both key screens (also named LockConnectUseCase, KeyRepository,
 * InitUseCase and ValidateKeyUseCase): runs one [SdkRequest] command on the [IseoSdkManager] and
 * turns what the SDK reports into [Event]s.
 */
class IseoSdkUseCase(val iseoSdkManager: IseoSdkManager) {

    /** The SDK blocks on the key and on Atlas, so its commands run on the IO threads. */
    fun execute(params: SdkRequest?): Flow<Event> = flow { validateKey(this, params) }.flowOn(Dispatchers.IO)

    operator fun invoke(params: SdkRequest?): Flow<Event> = execute(params)

    sealed class Event {
        /** The SDK is set up (INIT). */
        object Connected : Event()
        /** The key search has started. */
        object Waiting : Event()
        data class KeyReady(val key: String) : Event()
        object BluetoothNotSupported : Event()
        object BluetoothPermissionMissing : Event()
        object LocationPermissionMissing : Event()
        object GpsDisabled : Event()
        object BluetoothDisabled : Event()
        /** The key was validated; [code] is its battery level, 1 to 5. */
        data class Validated(val code: Int) : Event()
        data class Failed(val error: IseoError) : Event()
        /** The key asks for a firmware update; the screen may skip it (SKIP_FW_UPDATE). */
        object Ready : Event()
        data class Progress(val progress: Int, val total: Int) : Event()
        data class FirmwareFailed(val code: Int) : Event()
        /** The firmware update ran to its end. */
        object Succeeded : Event()
        data class AutonomousModeChanged(val encoderId: Int, val autonomous: Boolean) : Event()
        /** A command finished with nothing to report. */
        object Idle : Event()
    }
}

/*
 * Sends a VALIDATE_KEY command through initUseCase and passes each emitted event to
 * applyConnectResult on the main thread, so results arrive through the same handler as the search
 * commands.
 */
package app.lock.operation

import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.valmerel.SdkCommand
import usecase.IseoSdkUseCase
import app.request.SdkRequest

internal suspend fun LockOperationViewModel.validateKeyCoroutine2() {
    // Unlike startSearchCoroutine2, this request passes no configuration.
    initUseCase.execute(SdkRequest(SdkCommand.VALIDATE_KEY)).collect(object : FlowCollector<IseoSdkUseCase.Event> {
        override suspend fun emit(value: IseoSdkUseCase.Event) {
            CoroutineScope(Dispatchers.Main).launch {
                applyConnectResult(this@validateKeyCoroutine2, value)
            }
        }
    })
}

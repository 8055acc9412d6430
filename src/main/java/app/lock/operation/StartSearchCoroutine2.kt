/*
 * Sends a SEARCH_KEY command, configured with the given init code, through initUseCase. Each SDK
 * event that comes back is passed to applyConnectResult on the main thread.
 */
package app.lock.operation

import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.valmerel.IseoSdkConfiguration
import app.valmerel.SdkCommand
import usecase.IseoSdkUseCase
import app.request.SdkRequest

internal suspend fun LockOperationViewModel.startSearchCoroutine2(initCode: String) {
    initUseCase.execute(SdkRequest(SdkCommand.SEARCH_KEY, configuration = IseoSdkConfiguration(initCode))).collect(object : FlowCollector<IseoSdkUseCase.Event> {
        override suspend fun emit(result: IseoSdkUseCase.Event) {
            // A new scope for each event means events are handled outside the collector, so
            // collection keeps going without waiting for the handler.
            CoroutineScope(Dispatchers.Main).launch {
                applyConnectResult(this@startSearchCoroutine2, result)
            }
        }
    })
}

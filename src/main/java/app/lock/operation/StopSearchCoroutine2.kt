package app.lock.operation

import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.valmerel.SdkCommand
import app.cornerstone.usecase.LockConnectUseCase
import app.request.SdkRequest

internal suspend fun LockOperationViewModel.stopSearchCoroutine2() {
    // STOP_SEARCH is sent without any SDK configuration, unlike the start of a search.
    initUseCase.execute(SdkRequest(SdkCommand.STOP_SEARCH)).collect(object : FlowCollector<LockConnectUseCase.State> {
        override suspend fun emit(result: InitUseCase.Output) {
            // Each result is handled on the main thread without blocking collection.
            CoroutineScope(Dispatchers.Main).launch {
                applyConnectResult(this@stopSearchCoroutine2, result)
            }
        }
    })
}

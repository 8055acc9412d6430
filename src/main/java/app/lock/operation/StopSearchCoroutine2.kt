package app.lock.operation

import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.valmerel.SdkCommand
import app.cornerstone.usecase.InitUseCase
import app.usecase.UseCaseParams

internal suspend fun LockOperationViewModel.StopSearchCoroutine2() {
    // STOP_SEARCH is sent without any SDK configuration, unlike the start of a search.
    initUseCase(UseCaseParams(SdkCommand.STOP_SEARCH)).collect(object : FlowCollector<InitUseCase.Output> {
        override suspend fun emit(result: InitUseCase.Output) {
            // Each result is handled on the main thread without blocking collection.
            CoroutineScope(Dispatchers.Main).launch {
                StopSearchCoroutine(result)
            }
        }
    })
}

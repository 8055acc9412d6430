package app.lock.operation

import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.valmerel.IseoSdkConfiguration
import app.valmerel.SdkCommand
import app.cornerstone.usecase.InitUseCase
import app.usecase.UseCaseParams

internal suspend fun LockOperationViewModel.StartSearchCoroutine2(initCode: String) {
    // The init code configures the SDK only for this SEARCH_KEY command.
    initUseCase(UseCaseParams(SdkCommand.SEARCH_KEY, configuration = IseoSdkConfiguration(initCode))).collect(object : FlowCollector<InitUseCase.Output> {
        override suspend fun emit(result: InitUseCase.Output) {
            // Results are passed to the main thread without waiting, so collection continues at
            // once.
            CoroutineScope(Dispatchers.Main).launch {
                StartSearchCoroutine(result)
            }
        }
    })
}

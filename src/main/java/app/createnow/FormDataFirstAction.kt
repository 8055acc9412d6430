/*
 * Runs one repository load for the create-now form and reports its progress through the view
 * model's uiState. invokeSuspend calls siteRepository with a null request and collects the
 * returned flow with the private collector, so the caller stays suspended while collection lasts.
 * Failure becomes ShowError, loading becomes Loading, empty becomes Created and success becomes
 * ShowNetworks; any other outcome leaves uiState as it was.
 */
package app.createnow

import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the operators (networks) for the create form. Each emission of the flow replaces the current UI state.
 */
class FormDataFirstAction(
    private val viewModel: CreateNowViewModel,
) {
    suspend fun invokeSuspend() {
        viewModel.siteRepository.execute(null)
            .collect(FormDataFirstCollector(viewModel))
    }

    private class FormDataFirstCollector(
        private val viewModel: CreateNowViewModel
        ) : FlowCollector<Outcome<*>> {
        override suspend fun emit(value: Outcome<*>) {
            when (value) {
                is ApiResult.Failure -> {
                    viewModel.uiState.value =
                        CreateNowViewModel.CreateNowEvent.ShowError(value.apiError, value.apiMessage)
                }
                ApiResult.Loading -> {
                    viewModel.uiState.value = CreateNowViewModel.CreateNowEvent.Loading.INSTANCE
                }
                // An empty result is reported as Created, not as an empty list of networks.
                Outcome.Empty -> {
                    viewModel.uiState.value = CreateNowViewModel.CreateNowEvent.Created.INSTANCE
                }
                is ApiResult.Success<*> -> {
                    // The success data goes on as strings with no mapping, whereas the other form
                    // actions reduce records to their names.
                    viewModel.uiState.value =
                        CreateNowViewModel.CreateNowEvent.ShowNetworks(value.data as List<String>)
                }
                // Idle is only the sign-out flow's.
                else -> {}
            }
        }
    }
}

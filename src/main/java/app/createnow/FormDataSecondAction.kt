/*
 * Fetches WorkType records for the create-now form from networkRepository and reports each outcome
 * as a CreateNowEvent in the view model's uiState. invokeSuspend sends a null request and collects
 * the flow through the private collector, which holds the caller suspended until collection ends.
 * Failure gives ShowError, loading gives Loading, empty gives Created and success gives
 * ShowWorkTypes; any other outcome leaves uiState untouched.
 */
package app.createnow

import app.model2.WorkType
import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel
import kotlinx.coroutines.flow.FlowCollector

class FormDataSecondAction(
    private val viewModel: CreateNowViewModel,
) {
    suspend fun invokeSuspend() {
        viewModel.networkRepository.execute(null)
            .collect(FormDataSecondCollector(viewModel))
    }

    private class FormDataSecondCollector(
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
                // Empty is reported as Created rather than as an empty list of work types.
                Outcome.Empty -> {
                    viewModel.uiState.value = CreateNowViewModel.CreateNowEvent.Created.INSTANCE
                }
                is ApiResult.Success<*> -> {
                    // only the work type names are shown
                    val copy = (value.data as Iterable<WorkType>).map { it.name }.toList()
                    // Order is kept: work types named "Install" and "Repair" become ["Install",
                    // "Repair"].
                    viewModel.uiState.value =
                        CreateNowViewModel.CreateNowEvent.ShowWorkTypes(copy)
                }
                // Idle is only the sign-out flow's.
                else -> {}
            }
        }
    }
}

/*
 * Fetches Fault records for the create-now form from companyRepository and turns each outcome into
 * a CreateNowEvent in the view model's uiState. invokeSuspend passes a null request and collects
 * the flow with the private collector, so the caller stays suspended while it is collected.
 * Failure maps to ShowError, loading to Loading, empty to Created and success to ShowFaults; other
 * outcomes change nothing.
 */
package app.createnow

import app.model2.Fault
import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel
import kotlinx.coroutines.flow.FlowCollector

class FormDataFourthAction(
    private val viewModel: CreateNowViewModel,
) {
    suspend fun invokeSuspend() {
        viewModel.companyRepository.execute(null)
            .collect(FormDataFourthCollector(viewModel))
    }

    private class FormDataFourthCollector(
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

                Outcome.Empty -> {
                    viewModel.uiState.value = CreateNowViewModel.CreateNowEvent.Created.INSTANCE
                }

                is ApiResult.Success<*> -> {
                    // only the fault names are shown
                    val copy = (value.data as Iterable<Fault>).map { it.name }.toList()
                    // The names keep the order in which the data iterates: faults named "Power"
                    // and "Door" arrive as ["Power", "Door"].
                    viewModel.uiState.value =
                        CreateNowViewModel.CreateNowEvent.ShowFaults(copy)
                }
                // Idle is only the sign-out flow's.
                else -> {}
            }
        }
    }
}

/*
 * Fetches AccessType records for the create-now form from typeRepository and sets a CreateNowEvent
 * in the view model's uiState for each outcome. invokeSuspend passes a null request and collects
 * the flow with the private collector, keeping the caller suspended during collection. Failure
 * sets ShowError, loading sets Loading, empty sets Created and success sets ShowAccessTypes; other
 * outcomes leave the state unchanged.
 */
package app.createnow

import app.model2.AccessType
import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel
import kotlinx.coroutines.flow.FlowCollector

class FormDataThirdAction(
    private val viewModel: CreateNowViewModel,
) {
    suspend fun invokeSuspend() {
        viewModel.typeRepository.execute(null)
            .collect(FormDataThirdCollector(viewModel))
    }

    private class FormDataThirdCollector(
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

                // An empty result counts as Created, not as an empty list of access types.
                Outcome.Empty -> {
                    viewModel.uiState.value = CreateNowViewModel.CreateNowEvent.Created.INSTANCE
                }

                is ApiResult.Success<*> -> {
                    // only the access type names are shown
                    val copy = (value.data as Iterable<AccessType>).map { it.name }.toList()
                    // The names list follows the data's order, so types named "Key" and "Code"
                    // give ["Key", "Code"].
                    viewModel.uiState.value =
                        CreateNowViewModel.CreateNowEvent.ShowAccessTypes(copy)
                }
                // Idle is only the sign-out flow's.
                else -> {}
            }
        }
    }
}

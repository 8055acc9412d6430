/*
 * Loads the access point types for the EvmeVik screen and reports each outcome in
 * EvmeVikViewModel's uiState. invokeSuspend calls the view model's repository with a null request
 * and collects the flow with the private collector, keeping the caller suspended while it runs.
 * Failure maps to ShowError, loading to Loading, success to ShowAccessPointTypes and empty to
 * Created; any other outcome leaves the state as it was.
 */
package evmevik

import app.model2.AccessPointType
import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel.EvmeVikUiState
import kotlinx.coroutines.flow.FlowCollector

class AccessPointTypesAction(
    private val viewModel: EvmeVikViewModel,
) {
    suspend fun invokeSuspend() {
        viewModel.repository.execute(null)
            .collect(AccessPointTypesCollector(viewModel))
    }

    private class AccessPointTypesCollector(
        private val viewModel: EvmeVikViewModel
    ) : FlowCollector<Outcome<*>> {
        override suspend fun emit(value: Outcome<*>) {
            when (value) {
                is ApiResult.Failure -> {
                    val message = value.apiMessage
                    viewModel.uiState.value = EvmeVikUiState.ShowError(
                        value.apiError,
                        message
                    )
                }

                ApiResult.Loading -> {
                    viewModel.uiState.value = EvmeVikUiState.Loading.INSTANCE
                }

                is ApiResult.Success<*> -> {
                    // Whole AccessPointType records reach the UI here, not just their names as in
                    // the create-now actions.
                    viewModel.uiState.value = EvmeVikUiState.ShowAccessPointTypes(
                        value.data as List<AccessPointType>
                    )
                }
                // Empty is reported as Created, not as an empty list of types.
                Outcome.Empty -> {
                viewModel.uiState.value = EvmeVikUiState.Created.INSTANCE
            }
                // Idle is only the sign-out flow's.
                else -> {}
            }
        }
    }
}

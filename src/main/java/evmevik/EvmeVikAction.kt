/*
 * Sends one AccessPointUpdateRequest and reports its progress through EvmeVikViewModel's uiState.
 * invokeSuspend builds the request from requestId, the id of the given AccessPointType and name,
 * passes it to accessPointTypeRepository, and collects the returned flow with the private
 * collector while the caller stays suspended. Failure becomes ShowError, loading becomes Loading,
 * success becomes ShowAccessPointCreated with the returned AccessPoint, and empty becomes Created;
 * other outcomes change nothing.
 */
package evmevik

import app.model2.AccessPoint
import app.model2.AccessPointType
import app.request.AccessPointUpdateRequest
import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel.EvmeVikUiState
import kotlinx.coroutines.flow.FlowCollector

class EvmeVikAction(
    private val viewModel: EvmeVikViewModel,
    private val requestId: Long,
    private val request: AccessPointType,
    private val name: String,
) {
    suspend fun invokeSuspend() {
        // Arguments are given by position, so their order must match the request's constructor:
        // requestId, type id, name.
        viewModel.accessPointTypeRepository.execute(
            AccessPointUpdateRequest(
                requestId,
                request.id,
                name
            )
        )
            .collect(EvmeVikCollector(viewModel))
    }

    private class EvmeVikCollector(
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
                    // Here the success data is read as a single AccessPoint, not as a list as in
                    // the types load.
                    viewModel.uiState.value = EvmeVikUiState.ShowAccessPointCreated(
                        value.data as AccessPoint
                    )
                }
                Outcome.Empty -> {
                    viewModel.uiState.value = EvmeVikUiState.Created.INSTANCE
                }
                // Idle is only the sign-out flow's.
                else -> {}
            }
        }
    }
}

/*
 * Runs the repository request for a site's access points and maps each emitted outcome onto the
 * view model's uiState. invoke suspends until the repository flow completes. Meanwhile the
 * collector turns loading, success, failure and empty outcomes into matching UI states, in the
 * order they are emitted.
 */
package app.accesspoints

import app.result.ApiResult
import app.result.Outcome
import app.model2.AccessPoint
import app.request.SiteIdRequest
import com.calnolix.cornerstone.ui.access_points.AccessPointsViewModel
import kotlinx.coroutines.flow.FlowCollector

class GetAccessPointsCoroutine(
    private val viewModel: AccessPointsViewModel,
    private val delayMillis: Long
) {

    private class AccessPointsStateCollector(
        private val viewModel: AccessPointsViewModel
    ) :
        FlowCollector<Outcome<*>> {
        /**
         * Each emission overwrites uiState, so the screen reflects only the most recent outcome.
         */
        override suspend fun emit(value: Outcome<*>) {
            when (value) {
                ApiResult.Loading ->
                    viewModel.uiState.value =
                        AccessPointsViewModel.AccessPointsUiState.Loading.INSTANCE

                is ApiResult.Success<*> -> {
                    // The success payload is shown directly as the access point list.
                    viewModel.uiState.value = AccessPointsViewModel.AccessPointsUiState.ShowAccessPoints(
                        value.data as List<AccessPoint>
                    )
                }

                is ApiResult.Failure -> {
                    // The error and message are passed through unchanged.
                    viewModel.uiState.value =
                        AccessPointsViewModel.AccessPointsUiState.ShowError(
                            value.apiError,
                            value.apiMessage
                        )
                }

                Outcome.Empty -> {
                    viewModel.uiState.value = AccessPointsViewModel.AccessPointsUiState.Empty.INSTANCE
                }
                // Idle is only the sign-out flow's.
                else -> {}
            }
        }
    }

    suspend operator fun invoke() {
        // The delay is carried inside the request, and collection runs on the caller's coroutine.
        viewModel.repository.execute(SiteIdRequest(delayMillis))
            .collect(AccessPointsStateCollector(viewModel))
    }
}

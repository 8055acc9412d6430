/*
 * Sets one UiState on the shared view model per network lookup outcome: Loading shows Verifying,
 * Success carries the network names, Empty sets Registered, and any other outcome is ignored.
 */
package app.registration.request

import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps network lookup outcomes onto uiState; a failure keeps its code and message in UiState.ShowError.
 */
class NetworksCollector(
    private val viewModel: RegistrationRequestViewModel
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>): Unit = with(viewModel) {
        // Success data is cast to List<String>; at runtime only the List type is checked, so a
        // non-list payload throws ClassCastException while element types go unchecked.
        when (value) {
            is ApiResult.Failure -> uiState.value = UiState.ShowError(value.apiError, value.apiMessage)
            ApiResult.Loading    -> uiState.value = UiState.Verifying
            is ApiResult.Success<*> -> uiState.value = UiState.ShowNetworks(value.data as List<String>)
            Outcome.Empty    -> uiState.value = UiState.Registered
            else -> {}
        }
    }
}

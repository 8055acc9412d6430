/*
 * Translates each outcome of the validator email check into a UiState on the shared view model;
 * Loading and Empty set a single state, and outcome kinds not matched below leave uiState
 * unchanged.
 */
package app.registration.request

import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

class CheckValidatorEmailCollector(
    private val viewModel: RegistrationRequestViewModel
) : FlowCollector<Outcome<*>> {
    /**
     * with(viewModel) resolves uiState on the view model, and every branch of the when yields Unit
     * to match the declared return type.
     */
    override suspend fun emit(value: Outcome<*>): Unit = with(viewModel) {
        when (value) {
            is ApiResult.Failure -> {
                // Failure and Success each set two states in turn; the second, Idle, is the
                // value left in uiState.
                uiState.value = UiState.ValidatorEmailRejected

                uiState.value = UiState.Idle
            }
            ApiResult.Loading    -> uiState.value = UiState.Dismissed
            is ApiResult.Success<*> -> {
                uiState.value = UiState.Validating

                uiState.value = UiState.Idle
            }
            Outcome.Empty    -> uiState.value = UiState.Registered
            else -> {}
        }
    }
}

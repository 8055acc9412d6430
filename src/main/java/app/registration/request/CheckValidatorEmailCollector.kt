package app.registration.request

import app.usecase.ApiResult
import app.usecase.Outcome
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Outcome of the email check onto uiState.
 */
class CheckValidatorEmailCollector(
    private val viewModel: RegistrationRequestViewModel
) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome): Unit = with(viewModel) {
        when (value) {
            is ApiResult.Failure -> {
                // Failure and Success each set two states in turn; the second, Loading, is the
                // value left in uiState.
                uiState.value = State.Dismissed

                uiState.value = State.Loading
            }
            ApiResult.Loading    -> uiState.value = State.CheckingEmail
            is ApiResult.Success -> {
                uiState.value = State.Validating

                uiState.value = State.Loading
            }
            Outcome.Completed    -> uiState.value = State.Registered
        }
    }
}

package app.registration.request

import app.usecase.ApiResult
import app.usecase.Outcome
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps network lookup outcomes onto uiState; a failure keeps its message and code in State.Error.
 */
class NetworksCollector(
    private val viewModel: RegistrationRequestViewModel
) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome): Unit = with(viewModel) {
        when (value) {
            is ApiResult.Failure -> uiState.value = State.Error(value.message, value.code)
            ApiResult.Loading    -> uiState.value = State.Verifying
            is ApiResult.Success -> uiState.value = State.Networks(value.data as List<Nothing>)
            // Completion maps to Registered, as in the email check.
            Outcome.Completed    -> uiState.value = State.Registered
        }
    }
}

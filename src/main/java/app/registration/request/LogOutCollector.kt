package app.registration.request

import app.result.Outcome
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

class LogOutCollector(
    private val viewModel: RegistrationRequestViewModel
) : FlowCollector<Outcome<*>> {
    /**
     * Every emitted value, whatever its kind, sets Submitting; the auth Outcome content is ignored.
     */
    override suspend fun emit(value: Outcome<*>) = with(viewModel) {
        uiState.value = UiState.Submitting
    }
}

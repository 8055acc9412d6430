package app.registration.request

import app.result.Outcome
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every outcome of a request without a client id to handleOutcome.
 */
class RegistrationResultCollector(
    private val viewModel: RegistrationRequestViewModel
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) { RegistrationRequestViewModel.handleOutcome(viewModel, value) }
}

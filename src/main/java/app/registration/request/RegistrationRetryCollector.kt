package app.registration.request

import app.result.Outcome
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Used for requests with a client id; outcomes go to handleOutcome unchanged.
 */
class RegistrationRetryCollector(
    private val viewModel: RegistrationRequestViewModel
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) { RegistrationRequestViewModel.handleOutcome(viewModel, value) }
}

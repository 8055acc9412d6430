package app.registration.request

import app.usecase.Outcome
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Used for requests with a client id; outcomes go to handleResult unchanged.
 */
class RegistrationRetryCollector(
    private val viewModel: RegistrationRequestViewModel
) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome) { viewModel.handleResult(value) }
}

/*
 * Looks up networks for a query and lets NetworksCollector set uiState per outcome; exceptions are
 * not caught here and reach the caller.
 */
package app.registration.request

import app.request.CompanyRequest
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel

internal suspend fun RegistrationRequestViewModel.fetchNetworks(query: String) {
    val useCase = companyAssignmentUseCase
    useCase.execute(CompanyRequest(query)).collect(NetworksCollector(this))
}

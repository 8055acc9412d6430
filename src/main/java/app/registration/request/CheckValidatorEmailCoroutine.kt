/*
 * Runs the validator email check for the view model, handing outcomes to
 * CheckValidatorEmailCollector and exceptions to checkValidatorErrorHandler.
 */
package app.registration.request

import app.cornerstone.usecase.checkValidatorErrorHandler
import app.request.EmailDataRequest
import app.request.EmailRequest
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal suspend fun RegistrationRequestViewModel.checkValidatorEmail(email: String) {
    val useCase    = getMyLSACWorkTypesUseCase
    val params     = EmailDataRequest(EmailRequest(email))
    // Calling the use case inside flow lets catch also receive exceptions thrown by the call
    // itself, not only by its emissions.
    flow {
        emitAll(useCase(params))
    }.catch { checkValidatorErrorHandler(useCase, this, it) }
     .collect(CheckValidatorEmailCollector(this))
}

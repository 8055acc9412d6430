/*
 * Builds a user-creation operation from the registration form and sends it through one of two use
 * cases, chosen by whether a client id is given; both collectors pass outcomes to handleOutcome.
 */
package app.registration.request

import app.cornerstone.usecase.CancelNowErrorHandler
import app.request.AccessPointDataRequest
import app.request.Operation
import app.request.OperationRequest
import app.request.RequestDataWrapper
import app.request.RequestParam
import app.request.RequestWrapper
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal suspend fun RegistrationRequestViewModel.sendRegistrationRequest(
    fullName: String,
    phone: String,
    company: String,
    role: String,
    operators: List<String>,
    clientId: Int?
) {
    // With exactly one operator the value is a plain string; otherwise, including an empty list,
    // it is an array, so a list of two names becomes an array of two.
    val operator = if (operators.size == 1) RequestParam("operator", operators[0])
    else RequestParam("operator", operators.toTypedArray())

    val fields    = listOf(
        RequestParam("fullName", fullName),
        RequestParam("phone", phone),
        RequestParam("company", company),
        RequestParam("role", role),
        operator
    )
    val operation = Operation("User creation user in LSA for client Acme")
    val request   = RequestWrapper(OperationRequest("User creation", operation, fields))
    // The same wrapped data goes to both branches; only the client id branch wraps it again
    // together with the id in AccessPointDataRequest.
    val data      = RequestDataWrapper(request)

    // With a client id, CancelNowErrorHandler receives use case errors; without one, errors from
    // observeMyLsacs are not caught here.
    if (clientId != null) {
        val useCase = createLsacCylinderUseCase
        // Calling the use case inside flow lets catch also handle exceptions thrown by the call
        // itself, so they reach CancelNowErrorHandler.
        flow {
            emitAll(useCase(AccessPointDataRequest(clientId, data)))
        }.catch { CancelNowErrorHandler(useCase)(this, it) }
         .collect(RegistrationRetryCollector(this))
    } else getMyLSACsUseCase.observeMyLsacs(data).collect(RegistrationResultCollector(this))
}

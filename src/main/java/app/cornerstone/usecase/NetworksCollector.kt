/*
 * Turns each Completed auth result into a company assignment request when both tokens are present.
 * Otherwise it falls back to the session state, which StringListResultCollector adapts. Any other
 * AuthResult type emits nothing.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.request.CompanyRequest
import kotlinx.coroutines.flow.FlowCollector
import app.result.Outcome

/**
 * Requests the networks once both tokens are available,
 * otherwise forwards the session state to [collector].
 */
internal class NetworksCollector(
   private val useCase: CompanyAssignmentUseCase,
   private val collector: FlowCollector<Outcome<List<String>>>,
   private val request: CompanyRequest?
) : FlowCollector<AuthResult> {

   override suspend fun emit(value: AuthResult) {
      when (value) {
         is AuthResult.Completed -> {
            val accessToken = value.accessToken
            val idToken = value.idToken
            if (accessToken != null && idToken != null) {
               // The possibly null request and the result's exception pass through unchanged to
               // requestCompanyAssignment.
               useCase.requestCompanyAssignment(collector, request, value.exception, accessToken, idToken)
            } else {
               useCase.authManager.getSessionState().collect(StringListResultCollector(collector))
            }
         }
      }
   }
}

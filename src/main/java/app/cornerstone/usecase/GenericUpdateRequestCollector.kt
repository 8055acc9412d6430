/*
 * Uses the same branching as the companies collector, but for a cylinder update: a completed
 * result with both tokens loads the cylinder for the stored request, otherwise the session state
 * is forwarded through an AnyStateCollector.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.request.AccessPointDataRequest
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class GenericUpdateRequestCollector(
    private val owner: LsacsCylinderUseCase,
    private val collector: FlowCollector<Outcome<Any?>>,
    private val request: AccessPointDataRequest
) : FlowCollector<AuthResult> {
    override suspend fun emit(value: AuthResult) {
        if (value is AuthResult.Completed) {
            if (value.accessToken != null && value.idToken != null) {
                // Only the access token and the auth exception are passed on; the ID token is
                // checked here but not sent.
                with(owner) { collector.LoadCylinder(request, value.exception, value.accessToken) }
            } else {
                owner.authManager.getSessionState().collect(AnyStateCollector(collector))
            }
        }
    }
}

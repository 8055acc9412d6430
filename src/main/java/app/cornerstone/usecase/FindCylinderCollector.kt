/*
 * Receives authorization results for a lock-install request. A completed result with both tokens
 * goes to LockInstallerUseCase.installLock; if either token is missing, the code watches the
 * session state instead.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.result.Outcome
import app.model2.Cylinder
import app.request.NameRequest
import kotlinx.coroutines.flow.FlowCollector

internal class FindCylinderCollector(
    private val useCase: LockInstallerUseCase,
    private val collector: FlowCollector<Outcome<Cylinder>>,
    private val req: NameRequest
) : FlowCollector<AuthResult> {
    override suspend fun emit(value: AuthResult) {
        // Other AuthResult kinds are dropped without emitting anything.
        if (value is AuthResult.Completed) {
            if (value.accessToken != null && value.idToken != null) {
                useCase.installLock(collector, req, value.exception, value.accessToken!!, value.idToken!!)
            } else {
                useCase.authManager.getSessionState().collect(AltRecordStateCollector(collector))
            }
        }
    }
}

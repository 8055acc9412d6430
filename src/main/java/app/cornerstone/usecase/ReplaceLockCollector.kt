/*
 * Receives authorization results for a lock-swap request. A completed result with both tokens goes
 * to LockMigrationUseCase.migrateLock, and one missing a token switches to the session state
 * through GenericStateCollector. All other results are ignored.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.result.Outcome
import app.request.LockSwapRequest
import kotlinx.coroutines.flow.FlowCollector

internal class ReplaceLockCollector(
    private val useCase: LockMigrationUseCase,
    private val collector: FlowCollector<Outcome<Any>>,
    private val req: LockSwapRequest
) : FlowCollector<AuthResult> {
    override suspend fun emit(value: AuthResult) {
        if (value is AuthResult.Completed) {
            if (value.accessToken != null && value.idToken != null) {
                useCase.migrateLock(collector, req, value.exception, value.accessToken!!, value.idToken!!)
            } else {
                useCase.authManager.getSessionState().collect(GenericStateCollector(collector))
            }
        }
    }
}

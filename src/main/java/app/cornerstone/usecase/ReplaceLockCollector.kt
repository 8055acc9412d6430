package app.cornerstone.usecase

import app.auth.AuthResult
import app.core.result.Outcome
import app.request.LockSwapRequest
import kotlinx.coroutines.flow.FlowCollector

internal class ReplaceLockCollector(
    private val useCase: LockMigrationUseCase,
    private val collector: FlowCollector<Outcome<*>>,
    private val req: LockSwapRequest
) : FlowCollector<AuthResult> {
    override suspend fun emit(value: AuthResult) {
        // Non-Completed results are skipped until a later value arrives.
        if (value is AuthResult.Completed) {
            if (value.accessToken != null && value.idToken != null) {
                LockMigrationUseCase.MigrateLock(useCase, collector, req, value.ex, value.accessToken!!, value.idToken!!)
            } else {
                // Missing tokens hand off to session-state tracking instead of migrating.
                useCase.authManager.sessionState.collect(GenericStateCollector(collector))
            }
        }
    }
}

/*
 * Starts a lock swap by emitting Loading. It then collects the auth configuration with
 * ReplaceLockCollector, which runs the migration or falls back to the session state.
 */
package app.cornerstone.usecase

import app.result.ApiResult
import app.result.Outcome
import app.request.LockSwapRequest
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
internal suspend fun FlowCollector<Outcome<Any>>.ReplaceLockExecute(
    useCase: LockMigrationUseCase,
    req: LockSwapRequest
) {
    emit(ApiResult.Loading)
    useCase.authManager.getConfiguration().collect(
        ReplaceLockCollector(useCase, this, req))
}

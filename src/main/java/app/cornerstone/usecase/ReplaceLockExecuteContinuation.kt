package app.cornerstone.usecase

import app.core.result.ApiResult
import app.core.result.Outcome
import app.request.LockSwapRequest
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
internal suspend fun FlowCollector<Outcome<*>>.ReplaceLockExecute(
    useCase: LockMigrationUseCase,
    req: LockSwapRequest
) {
    // Loading goes out first, before auth configuration is awaited.
    emit(ApiResult.Loading)
    // Suspends while configuration emits; every Completed value starts another migration.
    useCase.authManager.configuration.collect(
        ReplaceLockCollector(useCase, this, req))
}

package app.cornerstone.usecase

import kotlinx.coroutines.flow.FlowCollector
import app.model2.KeyOwnership
import app.request.KeySnQuery
import app.result.ApiResult
import app.result.Outcome

/**
 * Emits loading, then collects the auth state
 * with a [KeyAssignmentInfoCollector] for next processing.
 */
internal suspend fun GetItemByKeyUseCase.executeCoroutine(
    collector: FlowCollector<Outcome<KeyOwnership>>,
    request: KeySnQuery
) {
    // Loading goes out before the auth configuration is collected, so callers see it first.
    collector.emit(ApiResult.Loading)
    authManager.getConfiguration()
        .collect(KeyAssignmentInfoCollector(this, collector, request))
}

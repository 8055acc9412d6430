package app.cornerstone.usecase

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits loading, then collects the auth state
 * with a [KeyAssignmentInfoCollector] for next processing.
 */
internal suspend fun GetKeyAssignmentInfoUseCase.executeCoroutine(
    collector: FlowCollector<Outcome<KeyOwnership>>,
    request: KeySnQuery
) {
    // Loading goes out before the auth configuration is collected, so callers see it first.
    collector.emit(ApiResult.Loading)
    authFlowController.getConfiguration()
        .collect(KeyAssignmentInfoCollector(this, collector, request))
}

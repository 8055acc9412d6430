package app.cornerstone.usecase

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits loading, then collects the auth state
 * with a [FindSiteCollector] for next processing.
 */
internal suspend fun FindSiteUseCase.findSiteExecuteCoroutine(
    collector: FlowCollector<Outcome<Site>>,
    request: RefRequest
) {
    // Loading goes out before the auth configuration is collected, so callers see it first.
    collector.emit(ApiResult.Loading)
    authFlowController.getConfiguration()
        .collect(FindSiteCollector(this, collector, request))
}

package app.cornerstone.usecase

import kotlinx.coroutines.flow.FlowCollector
import app.model2.Site
import app.request.RefRequest
import app.result.ApiResult
import app.result.Outcome

/**
 * Emits loading, then collects the auth state
 * with a [FindSiteCollector] for next processing.
 */
internal suspend fun GetItemByRefUseCase.findSiteExecuteCoroutine(
    collector: FlowCollector<Outcome<Site>>,
    request: RefRequest
) {
    // Loading goes out before the auth configuration is collected, so callers see it first.
    collector.emit(ApiResult.Loading)
    authManager.getConfiguration()
        .collect(FindSiteCollector(this, collector, request))
}

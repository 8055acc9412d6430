/*
 * Loads occupied dates for a SiteRefRequest through SiteRefUseCase. It emits Loading, then for
 * each Completed auth configuration sends both tokens and any auth exception to requestSiteRef.
 * When either token is null, session state is collected into NodeListStateCollector. Other auth
 * results emit nothing.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.model2.SiteOccupiedDates
import app.request.SiteRefRequest
import app.result.ApiResult
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class OccupiedDatesCollector(
    private val service: SiteRefUseCase,
    private val params: SiteRefRequest
) {
    suspend fun collect(collector: FlowCollector<Outcome<List<SiteOccupiedDates>>>) {
        // Loading goes out before the configuration is collected, so it is always the first value.
        collector.emit(ApiResult.Loading)
        // Each Completed emission starts a separate request, so the collector may receive several
        // results.
        service.authManager.getConfiguration().collect { result ->
            if (result is AuthResult.Completed) {
                val accessToken = result.accessToken
                val idToken = result.idToken
                if (accessToken != null && idToken != null) {
                    service.requestSiteRef(
                        collector,
                        params,
                        result.exception,
                        accessToken,
                        idToken
                    )
                } else {
                    service.authManager.getSessionState()
                        .collect(NodeListStateCollector(collector))
                }
            }
        }
    }
}

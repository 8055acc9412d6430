/*
 * Loads the access points for a site, emitting into a collector typed for a list of AccessPoint.
 * Loading is emitted before the auth configuration is collected, so it comes ahead of anything the
 * use case emits. For each Completed auth result, the nested collector calls fetchBySite when both
 * tokens are present, passing the result's exception along. Otherwise it collects the session
 * state into AccessPointListCollector on the same flow.
 */
package app.cornerstone.usecase

import app.model2.AccessPoint
import app.request.SiteIdRequest
import kotlinx.coroutines.flow.FlowCollector
import app.result.ApiResult
import app.result.Outcome

internal class GetAccessPointsExecuteSecond(
    private val useCase: SiteLocksUseCase,
    private val request: SiteIdRequest?
) : suspend (FlowCollector<Outcome<List<AccessPoint>>>) -> Unit {
    override suspend operator fun invoke(flow: FlowCollector<Outcome<List<AccessPoint>>>) {
        flow.emit(ApiResult.Loading)
        useCase.authManager.getConfiguration().collect(
            GetAccessPointsExecuteCollector(useCase, flow, request)
        )
    }
    
    private class GetAccessPointsExecuteCollector(
        private val useCase: SiteLocksUseCase,
        private val flow: FlowCollector<Outcome<List<AccessPoint>>>,
        private val request: SiteIdRequest?
    ) : FlowCollector<app.auth.AuthResult> {
        override suspend fun emit(value: app.auth.AuthResult) {
            if (value is app.auth.AuthResult.Completed) {
                val accessToken = value.accessToken
                val idToken = value.idToken
                
                // Both tokens must be non-null to call fetchBySite; a Completed result missing
                // either one goes to the session-state path instead.
                if (accessToken != null && idToken != null) {
                    useCase.fetchBySite(flow, request!!, value.exception, accessToken, idToken)
                } else {
                    useCase.authManager.getSessionState().collect(AccessPointListCollector(flow))
                }
            }
        }
    }
}

/*
 * Bridges an auth configuration flow to loading access point types. Each Completed result with
 * both tokens triggers the use case's request. A Completed result missing either token falls back
 * to collecting the session state. Any other AuthResult emits nothing.
 */
package app.cornerstone.usecase

import app.model2.AccessPointType
import kotlinx.coroutines.flow.FlowCollector
import app.auth.AuthResult
import app.result.Outcome

/**
 * Loads the access point types once both tokens are available,
 * otherwise forwards the session state to [collector].
 */
internal class AccessPointTypesCollector(
   private val useCase: GetAccessPointTypesUseCase,
   private val collector: FlowCollector<Outcome<List<AccessPointType>>>
) : FlowCollector<AuthResult> {

    override suspend fun emit(value: AuthResult) {
        when (value) {
            is AuthResult.Completed -> {
                val accessToken = value.accessToken
                val idToken = value.idToken
                if (accessToken != null && idToken != null) {
                    useCase.loadAndMap(collector, value.exception, accessToken, idToken)
                } else {
                    // ListResultCollector adapts the session state results before they reach the
                    // same downstream collector.
                    useCase.authManager.getSessionState().collect(ListResultCollector(collector))
                }
            }
        }
    }
}

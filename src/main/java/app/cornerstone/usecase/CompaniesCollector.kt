/*
 * Bridges an authorization result stream into the companies request: a completed result with both
 * an access token and an ID token triggers requestCompanies, while a completed result lacking
 * either switches to collecting the session state into the same downstream collector.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class CompaniesCollector(
    private val useCase: LsaCompaniesUseCase,
    private val collector: FlowCollector<Outcome<List<String>>>
) : FlowCollector<AuthResult> {
    override suspend fun emit(value: AuthResult) {
        // Results other than Completed are ignored, so nothing reaches the downstream collector
        // for them.
        if (value is AuthResult.Completed) {
            if (value.accessToken != null && value.idToken != null) {
                useCase.requestCompanies(
                    collector = collector,
                    exception = value.exception,
                    accessToken = value.accessToken,
                    endUserToken = value.idToken
                )
            } else {
                useCase.authManager.getSessionState().collect(StringListStateCollector(collector))
            }
        }
    }
}

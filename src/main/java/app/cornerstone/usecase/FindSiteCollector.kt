package app.cornerstone.usecase

import kotlinx.coroutines.flow.FlowCollector
import app.auth.AuthResult
import app.model2.Site
import app.request.RefRequest
import app.result.Outcome

/**
 * Action to take when the authentication is completed.
 * @param useCase The instance of GetItemByRefUseCase that created and invoked it.
 * @param collector The flowCollector used by useCase to emit a value for next processing.
 * @param request The details of item to be found specified by a reference.
 */
internal class FindSiteCollector(
    private val useCase: GetItemByRefUseCase,
    private val collector: FlowCollector<Outcome<Site>>,
    private val request: RefRequest
) : FlowCollector<AuthResult> {

    override suspend fun emit(value: AuthResult) {
        // Only Completed results act; any other value emits nothing.
        when (value) {
            is AuthResult.Completed -> {
                val accessToken = value.accessToken
                // The id token is sent as the end-user token.
                val endUserToken = value.idToken
                // loadAndMap runs only when both tokens are present; otherwise the session state
                // is collected with a MeterStateCollector, and this emit waits until that flow
                // completes.
                if (accessToken != null && endUserToken != null) {
                    useCase.loadAndMap(
                        collector,
                        request,
                        value.exception,
                        accessToken,
                        endUserToken
                    )
                } else { useCase.authManager
                    .getSessionState()
                    .collect(MeterStateCollector(collector)) }
            } else -> {}
        }
    }
}

package app.cornerstone.usecase

import kotlinx.coroutines.flow.FlowCollector
import app.auth.AuthResult
import app.model2.UserDetails
import app.result.Outcome

/**
 * Action to take when the authentication process of a suspending function is completed.
 * @param useCase The instance of GetUserDetailsUseCase which created and invoked it.
 * @param collector The flowCollector used by useCase to emit a value for next processing.
 */
internal class UserDetailsCollector(
    private val useCase: GetUserDetailsUseCase,
    private val collector: FlowCollector<Outcome<UserDetails>>
) : FlowCollector<AuthResult> {
    /**
     * If authorization completed, loads user details when both tokens are present,
     * otherwise follows the session state.
     */
    override suspend fun emit(value: AuthResult) {
        // Results other than Completed are ignored and emit nothing.
        when (value) {
            is AuthResult.Completed -> {
                val accessToken = value.accessToken
                // The id token is sent as the end-user token.
                val endUserToken = value.idToken
                // The service is called only when both tokens are present; otherwise the session
                // state flow is collected, and this emit waits until that flow completes.
                if (accessToken != null && endUserToken != null) {
                    useCase.loadUserDetails(
                        collector,
                        value.exception,
                        accessToken,
                        endUserToken
                    )
                } else { useCase.authManager.getSessionState()
                    .collect(OccupancyStateCollector(collector)) }
            } else -> {}
        }
    }
}

/*
 * Runs the close-now request: it emits Loading, then collects the auth configuration and, for a
 * Completed result holding both an access and an ID token, calls requestNowIdAssignment with them.
 * Any other Completed result collects the session state into result through
 * WrappedResultCollector. Results that are not Completed are ignored.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.result.ApiResult
import app.result.Outcome
import app.request.NowIdChangeRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

suspend fun NowIdAssignmentUseCase.closeNow(
    result: FlowCollector<Outcome<Any>>,
    nowIdChange: NowIdChangeRequest?
) {
    // Loading is emitted before any auth work, so collectors see it even if the configuration flow
    // never emits.
    result.emit(ApiResult.Loading)
    authManager.getConfiguration().collect { authResult ->
        when (authResult) {
            is AuthResult.Completed -> {
                when {
                    authResult.accessToken != null && authResult.idToken != null -> {
                        // nowIdChange must be non-null here, because the !! throws before the
                        // request starts.
                        requestNowIdAssignment(result, nowIdChange!!, authResult.exception, authResult.accessToken, authResult.idToken)
                    }

                    // Without both tokens the authentication is refreshed instead
                    else -> authManager.getSessionState().collect(
                        WrappedResultCollector(
                            result
                        )
                    )
                }
            }

            else -> {}
        }
    }
}

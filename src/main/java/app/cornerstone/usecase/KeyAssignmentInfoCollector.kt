package app.cornerstone.usecase

import kotlinx.coroutines.flow.FlowCollector
import app.auth.AuthResult
import app.model2.KeyOwnership
import app.request.KeySnQuery
import app.result.Outcome

/**
 * Action to take when the authentication is completed.
 * @param useCase The instance of GetItemByKeyUseCase that created and invoked it.
 * @param collector The flowCollector used by useCase to emit a value for next processing.
 * @param request The details of item to be found specified by a serial number.
 */
internal class KeyAssignmentInfoCollector(
    private val useCase: GetItemByKeyUseCase,
    private val collector: FlowCollector<Outcome<KeyOwnership>>,
    private val request: KeySnQuery
) : FlowCollector<AuthResult> {

    /**
     * The safe cast drops every result that is not Completed, without emitting anything.
     */
    override suspend fun emit(value: AuthResult) {
        (value as? AuthResult.Completed)
            ?.also { res ->
                val accessToken = res.accessToken
                // The id token is sent as the end-user token.
                val endUserToken = res.idToken
                // loadAndMap runs only when both tokens are present.
                if (accessToken != null && endUserToken != null) {
                    useCase.loadAndMap(
                        collector,
                        request,
                        res.exception,
                        accessToken,
                        endUserToken
                    )
                } else {
                    // This emit waits until the session state flow completes.
                    useCase.authManager.getSessionState()
                        .collect(GroupStateCollector(collector))
                }
            }
    }
}

package app.cornerstone.usecase

import kotlinx.coroutines.flow.FlowCollector

/**
 * Action to take when the authentication is completed.
 * @param useCase The instance of GetKeyAssignmentInfoUseCase that created and invoked it.
 * @param collector The flowCollector used by useCase to emit a value for next processing.
 * @param request The details of item to be found specified by a serial number.
 */
internal class KeyAssignmentInfoCollector(
    private val useCase: GetKeyAssignmentInfoUseCase,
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
                        collector = collector,
                        request = request,
                        ex = res.exception,
                        accessToken = accessToken,
                        endUserToken = endUserToken
                    )
                } else {
                    // This emit waits until the session state flow completes.
                    useCase.authFlowController.getSessionState()
                        .collect(GroupStateCollector(collector))
                }
            }
    }
}

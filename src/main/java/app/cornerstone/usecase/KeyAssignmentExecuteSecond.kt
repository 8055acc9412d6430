/*
 * Runs a forced key assignment through the key-lookup use case. The request is non-nullable here
 * and is passed straight through. The flow emits Loading, then collects the auth configuration. On
 * a Completed result with both tokens, it calls fetchByKeySN with the request, the result's
 * exception and the tokens. Without both tokens, it collects the session state into
 * GenericResultCollector on the same output flow.
 */
package app.cornerstone.usecase

import app.request.ForceAssignmentRequest
import kotlinx.coroutines.flow.FlowCollector
import app.result.ApiResult
import app.result.Outcome

internal class KeyAssignmentExecuteSecond(
    private val useCase: KeyLookupUseCase,
    private val request: ForceAssignmentRequest
) : suspend (FlowCollector<Outcome<Any>>) -> Unit {
    override suspend operator fun invoke(flow: FlowCollector<Outcome<Any>>) {
        flow.emit(ApiResult.Loading)
        useCase.authManager.getConfiguration().collect(
            KeyAssignmentExecuteCollector(useCase, flow, request)
        )
    }
    
    private class KeyAssignmentExecuteCollector(
        private val useCase: KeyLookupUseCase,
        private val flow: FlowCollector<Outcome<Any>>,
        private val request: ForceAssignmentRequest
    ) : FlowCollector<app.auth.AuthResult> {
        override suspend fun emit(value: app.auth.AuthResult) {
            // Only Completed results act here; every other auth result passes through without
            // emitting anything.
            if (value is app.auth.AuthResult.Completed) {
                val accessToken = value.accessToken
                val idToken = value.idToken
                
                if (accessToken != null && idToken != null) {
                    useCase.fetchByKeySN(flow, request, value.exception, accessToken, idToken)
                } else {
                    useCase.authManager.getSessionState().collect(GenericResultCollector(flow))
                }
            }
        }
    }
}

package app.cornerstone.usecase

import app.request.ForceAssignmentRequest
import kotlinx.coroutines.flow.FlowCollector
import wc.ApiResult
import wc.Outcome

internal class KeyAssignmentExecuteSecond(
    private val useCase: KeyLookupUseCase,
    private val request: ForceAssignmentRequest
) {
    suspend fun invoke(flow: FlowCollector<Outcome<Any>>) {
        // Loading is emitted before auth state is collected, so the caller sees progress while
        // authentication is still pending.
        flow.emit(ApiResult.Loading)
        useCase.authManager.authState().collect(
            KeyAssignmentExecuteCollector(useCase, flow, request)
        )
    }
    
    private class KeyAssignmentExecuteCollector(
        private val useCase: KeyLookupUseCase,
        private val flow: FlowCollector<Outcome<Any>>,
        private val request: ForceAssignmentRequest
    ) : FlowCollector<app.auth.AuthResult> {
        override suspend fun emit(value: app.auth.AuthResult) {
            // Auth states other than Completed are skipped without emitting.
            if (value is app.auth.AuthResult.Completed) {
                val accessToken = value.accessToken
                val idToken = value.idToken
                
                // request is non-nullable, so no null check is needed. A missing token falls back
                // to authFlow.
                if (accessToken != null && idToken != null) {
                    useCase.fetchByKeySN(flow, request, value.exception, accessToken, idToken)
                } else {
                    useCase.authManager.authFlow().collect(GenericResultCollector(flow))
                }
            }
        }
    }
}

/*
 * Runs the lock-assignment request as a suspend function over an outcome collector. It emits
 * Loading first, then collects the auth configuration flow through a nested collector. On a
 * Completed auth result that carries both an access token and an ID token, the collector calls
 * requestLockAssignment with the request, the result's exception and both tokens. If either token
 * is null, it collects the session state into ResultCollector, writing to the same output flow.
 */
package app.cornerstone.usecase

import app.request.LockAccessPointRequest
import kotlinx.coroutines.flow.FlowCollector
import app.result.ApiResult
import app.result.Outcome

internal class AssignLockExecuteSecond(
    private val useCase: LockAssignmentUseCase,
    private val request: LockAccessPointRequest?
) : suspend (FlowCollector<Outcome<Any>>) -> Unit {
    override suspend operator fun invoke(flow: FlowCollector<Outcome<Any>>) {
        flow.emit(ApiResult.Loading)
        useCase.authManager.getConfiguration().collect(
            AssignLockExecuteCollector(useCase, flow, request)
        )
    }
    
    private class AssignLockExecuteCollector(
        private val useCase: LockAssignmentUseCase,
        private val flow: FlowCollector<Outcome<Any>>,
        private val request: LockAccessPointRequest?
    ) : FlowCollector<app.auth.AuthResult> {
        override suspend fun emit(value: app.auth.AuthResult) {
            // Auth results other than Completed are skipped, so for those the caller sees only the
            // earlier Loading.
            if (value is app.auth.AuthResult.Completed) {
                val accessToken = value.accessToken
                val idToken = value.idToken
                
                if (accessToken != null && idToken != null) {
                    useCase.requestLockAssignment(flow, request!!, value.exception, accessToken, idToken)
                } else {
                    useCase.authManager.getSessionState().collect(ResultCollector(flow))
                }
            }
        }
    }
}

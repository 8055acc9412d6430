/*
 * Runs a verification-code request through VerifiedAccessPointUseCase. The sequence is: emit
 * Loading, then collect the auth configuration flow with a nested collector that shares the output
 * flow. A Completed result holding both an access token and an ID token leads to
 * executeWithVerification, which also receives the result's exception. A Completed result missing
 * either token leads to collecting the session state into AnyResultCollector.
 */
package app.cornerstone.usecase

import app.request.VerificationCodeRequest
import kotlinx.coroutines.flow.FlowCollector
import app.result.ApiResult
import app.result.Outcome

internal class VerifyPhoneExecuteSecond(
    private val useCase: VerifiedAccessPointUseCase,
    private val request: VerificationCodeRequest?
) : suspend (FlowCollector<Outcome<Any>>) -> Unit {
    override suspend operator fun invoke(flow: FlowCollector<Outcome<Any>>) {
        flow.emit(ApiResult.Loading)
        useCase.authManager.getConfiguration().collect(
            VerifyPhoneExecuteCollector(useCase, flow, request)
        )
    }
    
    private class VerifyPhoneExecuteCollector(
        private val useCase: VerifiedAccessPointUseCase,
        private val flow: FlowCollector<Outcome<Any>>,
        private val request: VerificationCodeRequest?
    ) : FlowCollector<app.auth.AuthResult> {
        override suspend fun emit(value: app.auth.AuthResult) {
            // Auth results other than Completed are dropped without output.
            if (value is app.auth.AuthResult.Completed) {
                val accessToken = value.accessToken
                val idToken = value.idToken
                
                if (accessToken != null && idToken != null) {
                    useCase.executeWithVerification(flow, request!!, value.exception, accessToken, idToken)
                } else {
                    useCase.authManager.getSessionState().collect(AnyResultCollector(flow))
                }
            }
        }
    }
}

/*
 * Emits Loading and then collects the auth configuration flow, where only a completed result acts.
 * With both tokens present it calls requestWithStatus with the status request; otherwise it
 * collects the session state flow into an InfoListCollector that writes to the same outer
 * collector.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.request.StatusRequest
import kotlinx.coroutines.flow.FlowCollector
import app.result.ApiResult
import app.result.Outcome

class GetNowsFlowLambda(
	private val useCase: GetNowsUseCase,
	private val albeRexRequest: StatusRequest
) : suspend (FlowCollector<Outcome<*>>) -> Unit {
	
	override suspend operator fun invoke(collector: FlowCollector<Outcome<*>>) {
		collector.emit(ApiResult.Loading)
		useCase.authManager.getConfiguration().collect(
			NowsFlowCollector(
				useCase,
				collector,
				albeRexRequest
			)
		)
	}
	
	class NowsFlowCollector(
		private val useCase: GetNowsUseCase,
		private val em: FlowCollector<Outcome<*>>,
		private val albeRexRequest: StatusRequest
	) : FlowCollector<AuthResult> {
		
		override suspend fun emit(value: AuthResult) {
			if (value is AuthResult.Completed) {
				// Both tokens must be non-null here, so a result carrying just one token takes the
				// session state path.
				if (value.accessToken != null && value.idToken != null) {
					useCase.requestWithStatus(
						em,
						albeRexRequest,
						value.exception,
						value.accessToken,
						value.idToken
					)
				} else {
					useCase.authManager.getSessionState().collect(InfoListCollector(em))
				}
			}
		}
	}
}

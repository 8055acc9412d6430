/*
 * Emits Loading, then collects the auth configuration flow with a nested collector, so whatever
 * the booking use case produces goes to the same outer collector that received Loading.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.request.AccessPointUpdateRequest
import kotlinx.coroutines.flow.FlowCollector
import app.result.ApiResult
import app.result.Outcome

class EvmeVikFlowLambda(
	private val useCase: BookingUseCase,
	private val accessPointUpdateRequest: AccessPointUpdateRequest?
) : suspend (FlowCollector<Outcome<*>>) -> Unit {
	
	override suspend operator fun invoke(collector: FlowCollector<Outcome<*>>) {
		collector.emit(ApiResult.Loading)
		useCase.authManager.getConfiguration().collect(
			EvmeVikFlowCollector(
				useCase,
				collector,
				accessPointUpdateRequest
			)
		)
	}
	
	class EvmeVikFlowCollector(
		private val useCase: BookingUseCase,
		private val em: FlowCollector<Outcome<*>>,
		private val accessPointRequest: AccessPointUpdateRequest?
	) : FlowCollector<AuthResult> {
		
		override suspend fun emit(value: AuthResult) {
			// Any AuthResult other than Completed is ignored, so nothing beyond Loading is emitted
			// until a completed result arrives.
			if (value is AuthResult.Completed) {
				if (value.accessToken != null && value.idToken != null) {
					with(useCase) { em.evmeVik(
						accessPointRequest!!,
						value.exception,
						value.accessToken,
						value.idToken
					) }
				} else {
					// A completed result missing either token takes the session state flow instead
					// of calling evmeVik.
					useCase.authManager.getSessionState().collect(AccessPointCollector(em))
				}
			}
		}
	}
}

/*
 * Starts a network lookup by emitting Loading first. It then collects the auth configuration
 * through a NetworksCollector that carries the optional company request.
 */
package app.cornerstone.usecase

import app.request.CompanyRequest
import kotlinx.coroutines.flow.FlowCollector
import app.result.ApiResult
import app.result.Outcome

internal class GetNetworksUseCase(
   val useCase: CompanyAssignmentUseCase,
   private val request: CompanyRequest?
) {
   internal suspend fun collectNetworks(collector: FlowCollector<Outcome<List<String>>>) {
      collector.emit(ApiResult.Loading)
      useCase.authManager.getConfiguration().collect(NetworksCollector(useCase, collector, request))
   }
}

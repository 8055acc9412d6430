/*
 * Builds a flow that emits Loading, then follows the auth configuration. A Completed result with
 * both access and ID tokens leads to requestSiteList for the SiteNetworksRequest, while a
 * Completed result missing either token collects the session state into SiteListStateCollector.
 * Any other auth result emits nothing further.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.base.BaseUseCase
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import app.model2.Site
import app.request.SiteNetworksRequest
import auth.AuthFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetSitesUseCase(
    val authManager: AuthFlowController,
) : BaseUseCase() {
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<List<Site>>> {
        val request = params as? SiteNetworksRequest
        // The catch below hands every exception to onGetSitesError, which emits an error result.
        return flow<Outcome<List<Site>>> {
            // Loading is emitted before any auth work, so collectors see it even when the
            // configuration never completes.
            emit(ApiResult.Loading)

            authManager.getConfiguration()
                .collect { result ->
                    when (result) {
                        is AuthResult.Completed -> {
                            when {
                                result.accessToken != null && result.idToken != null -> {
                                    // request is null when params is null or not a
                                    // SiteNetworksRequest, and the !! then throws here rather than
                                    // at the cast.
                                    requestSiteList(
                                        collector = this@flow,
                                        request = request!!,
                                        exception = result.exception,
                                        accessToken = result.accessToken,
                                        idToken = result.idToken
                                    )
                                }

                                else -> {
                                    authManager.getSessionState().collect(SiteListStateCollector(collector = this@flow))
                                }
                            }
                        }

                        else -> {}
                    }
                }

        }.catch { cause ->
            onGetSitesError(cause)
        }
    }
}

package app.cornerstone.usecase

import app.lsa.LsaService
import apierrors.ErrorStrategy
import auth.AuthFlowController
import app.base.BaseUseCase
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.mapper.SiteMapper
import app.request.SiteNetworksRequest
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import app.auth.AuthResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

/**
 * Use case for retrieving the list of sites available to the user,
 * filtered by the requested networks.
 *
 * @param lsaService The API service for Cornerstone operations
 * @param authManager Helper for handling authentication
 * @param siteListMapper Converts API site data to domain models
 * @param errorMapper Converts API errors to user-friendly messages
 */
class CornerstoneSiteListUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val siteListMapper: SiteMapper,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * Fetches the list of available sites from the API.
     *
     * @param collector Flow collector to emit results (success or error)
     * @param params Request carrying the site and network filters
     * @param error Cached authentication error, if one occurred
     * @param cachedAccessToken Cached access token, if authentication succeeded
     * @param cachedIdToken Cached ID token, if authentication succeeded
     */
    private suspend fun requestSiteList(
        collector: FlowCollector<Outcome<*>>,
        params: SiteNetworksRequest,
        error: AuthorizationException?,
        cachedAccessToken: String?,
        cachedIdToken: String?
    ) {
        // The token value itself is kept out of the log
        Logger2.debug("Access token: " + if (cachedAccessToken == null) "null" else "<redacted>")

        // An auth failure is only logged and returns, so this completion emits nothing after
        // Loading.
        if (error != null) {
            Logger2.error(error.errorDescription)
            return
        }

        // Each header is set only when its token is non-null; a missing token sends the request
        // without that header.
        val headers = hashMapOf<String, String>()
        cachedAccessToken?.let {
            headers["Authorization"] = "Bearer $it"
        }
        cachedIdToken?.let {
            headers["EndUser-Token"] = it
        }

        val response = lsaService.getSites(headers, params.siteBy, params.networks)

        val body = response.body()

        // A successful response with a null body does not count as success and takes the else
        // branch.
        if (response.isSuccessful && body != null) {
            collector.emit(ApiResult.Success(siteListMapper.map(body)))
        } else {
            // For that case, or any response without an error body, the !! throws and the catch in
            // execute hands it to handleError.
            val errorResponse = response.errorBody()!!
            val apiError = errorMapper.map(errorResponse, response.code(), ErrorStrategy.CORNERSTONE)
            collector.emit(
                ApiResult.Failure(
                    apiError = apiError,
                    apiMessage = apiError.apiMessage ?: errorMessage(response)
                )
            )
        }
    }

    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> {
        // A wrong params type throws here, before the flow exists, so the catch below never sees
        // it.
        val request = params as SiteNetworksRequest
        return flow<Outcome<*>> {
            emit(ApiResult.Loading)
            // Every Completed auth result starts its own request; other results are ignored.
            authManager.getConfiguration().collect { result ->
                if (result is AuthResult.Completed) {
                    requestSiteList(this, request, result.exception, result.accessToken, result.idToken)
                }
            }
        }.catch { error ->
            Logger2.exception(error)
            handleError(this, error)
        }
    }
}

/*
 * Fetches the locks of one site and maps them into AccessPoint entries, delivered as a flow of
 * outcomes. The flow emits Loading, waits for a completed auth configuration that carries both
 * tokens, then calls fetchBySite. If a token is missing, it forwards the session state through
 * PlainResultCollector. Exceptions inside the flow are logged and passed to handleError.
 */
package app.cornerstone.usecase

import app.base.BaseUseCase
import app.model2.AccessPoint
import auth.AuthFlowController
import app.auth.AuthResult
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.lsa.LsaService
import app.mapper.ItemListMapper
import app.request.SiteIdRequest
import apierrors.ErrorStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

class SiteLocksUseCase (
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val siteListMapper: ItemListMapper,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> {
        // The cast happens at call time, outside the flow. A wrong params type throws to the
        // caller instead of reaching the catch.
        val siteIdRequest = params as SiteIdRequest
        return flow {
            emit(ApiResult.Loading)
            authManager.getConfiguration()
                .collect { result ->
                    when (result) {
                        is AuthResult.Completed -> {
                            val accessToken = result.accessToken
                            val idToken = result.idToken
                            if (accessToken != null && idToken != null) {
                                fetchBySite(this, siteIdRequest, result.exception, accessToken, idToken)
                            } else {
                                // Tokens missing: continue with the session state instead
                                authManager.getSessionState().collect(PlainResultCollector(this))
                            }
                        }
                        else -> {}
                    }
                }
        }.catch { throwable ->
            Logger2.w(throwable)
            handleError(this, throwable)
        }
    }
    suspend fun fetchBySite(
        outcomeFlow: FlowCollector<Outcome<List<AccessPoint>>>,
        siteIdRequest: SiteIdRequest,
        exception: AuthorizationException?,
        accessToken: String?,
        idToken: String?
    ) {
        Logger2.d("Access token: ${if (accessToken != null) "[redacted]" else "null"}")
        // An authorization exception stops the fetch after logging, and no outcome follows
        // Loading.
        exception?.let {
            Logger2.e(it.errorDescription)
            return
        }
        val headers = hashMapOf<String, String>()
        accessToken?.let { headers["Authorization"] = "Bearer " + it }
        idToken?.let { headers["EndUser-Token"] = it }

        // The site id is passed to the service next to the bearer and EndUser-Token headers.
        val result = lsaService.getSiteLocks(headers, siteIdRequest.siteId)
        val listModels = result.body()
        // Success needs both a successful status and a non-null body. A successful response with
        // no body takes the failure branch instead.
        if (result.isSuccessful && listModels != null) {
            // The mapper turns the raw response list into the AccessPoint list, which is emitted
            // as the success payload.
            val listEntries = siteListMapper.map(listModels)
            outcomeFlow.emit(ApiResult.Success(listEntries))
        } else {
            // Failures use the LOCK_INSTALLER strategy. If no error body is present, the !!
            // throws, and the catch in execute handles it.
            val error = errorMapper.map(result.errorBody()!!, result.code(), ErrorStrategy.LOCK_INSTALLER)
            outcomeFlow.emit(ApiResult.Failure(error, error.apiMessage ?: errorMessage(result)))
        }
    }
}

package app.cornerstone.usecase

import auth.AuthFlowController
import app.auth.AuthResult
import app.cornerstone.result.ApiResult
import app.cornerstone.result.Outcome
import app.cornerstone.result.UseCaseParams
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
import net.openid.appauth.c_2

class SiteLocksUseCase (
    private val lsaService: LsaService,
    private val authManager: AuthFlowController,
    private val siteListMapper: ItemListMapper,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {
    override suspend fun execute(params: UseCaseParams): Flow<Outcome<*>> {
        // The cast happens outside the flow, so a mismatched params type throws from execute and
        // bypasses handleError.
        val siteIdRequest = params as SiteIdRequest
        return flow {
            emit(ApiResult.Loading)
            // Each Completed configuration value triggers a new site-locks request; other results
            // are ignored.
            authManager.configuration
                .collect { result ->
                    when (result) {
                        is AuthResult.Completed -> {
                            val accessToken = result.accessToken
                            val idToken = result.idToken
                            // Both tokens must be present. Otherwise session state outcomes are
                            // forwarded to this collector and no request is made.
                            if (accessToken != null && idToken != null) {
                                fetchBySite(this, siteIdRequest, result.exception, accessToken, idToken)
                            } else {
                                // Tokens missing: continue with the session state instead
                                authManager.sessionState.collect(PlainResultCollector(this))
                            }
                        }
                        else -> {}
                    }
                }
        }.catch { throwable ->
            Logger2.w(throwable)
            // Errors raised upstream, including from the request, become an outcome via
            // handleError after a warning log.
            handleError(this, throwable)
        }
    }
    suspend fun fetchBySite(
        outcomeFlow: FlowCollector<Outcome<*>>,
        siteIdRequest: SiteIdRequest,
        exception: c_2?,
        accessToken: String?,
        idToken: String?
    ) {
        Logger2.d("Access token: ${if (accessToken != null) "[redacted]" else "null"}")
        // A non-null exception is logged and ends the call with nothing emitted for this attempt.
        exception?.let {
            Logger2.e(it.T)
            return
        }
        val headers = hashMapOf<String, String>()
        accessToken?.let { headers["Authorization"] = "Bearer " + it }
        idToken?.let { headers["EndUser-Token"] = it }

        val result = lsaService.getSiteLocks(headers, siteIdRequest.siteId)
        val listModels = result.data
        // A successful status with null data still takes the failure branch.
        if (result.raw.isSuccessful && listModels != null) {
            val listEntries = siteListMapper.map(listModels)
            outcomeFlow.emit(ApiResult.Success(listEntries))
        } else {
            val error = errorMapper.map(result.errorBody!!, result.raw.message, ErrorStrategy.LOCK_INSTALLER)
            // The mapped API message is preferred; the response's own error message is the
            // fallback.
            outcomeFlow.emit(ApiResult.Failure(error, error.apiMessage ?: result.errorMessage()))
        }
    }
}

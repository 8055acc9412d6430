package app.cornerstone.usecase

import app.lsa.LsaService
import apierrors.ErrorStrategy
import auth.AuthFlowController
import app.base.BaseUseCase
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.request.NowIdRequest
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
 * Use case for the CornerstoneNow API call.
 *
 * @param lsaService The API service for Cornerstone operations
 * @param authManager Helper for handling authentication
 * @param errorMapper Converts API errors to user-friendly messages
 */
class CornerstoneNowUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * Executes the actual work of calling the CornerstoneNow API.
     *
     * @param collector Flow collector to emit results (success or error)
     * @param params Request carrying the now id
     * @param error Cached authentication error, if one occurred
     * @param cachedAccessToken Cached access token, if authentication succeeded
     * @param cachedIdToken Cached ID token, if authentication succeeded
     */
    private suspend fun requestNow(
        collector: FlowCollector<Outcome<*>>,
        params: NowIdRequest,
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

        val response = lsaService.getNow(headers, params.nowId)

        if (response.isSuccessful) {
            // Success carries a bare Any(); the response body is never read.
            collector.emit(ApiResult.Success(Any()))
        } else {
            // The !! throws when there is no error body, and the catch in execute passes that to
            // handleError.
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
        val request = params as NowIdRequest
        return flow<Outcome<*>> {
            emit(ApiResult.Loading)
            // Every Completed auth result starts its own request; other results are ignored.
            authManager.getConfiguration().collect { result ->
                if (result is AuthResult.Completed) {
                    requestNow(this, request, result.exception, result.accessToken, result.idToken)
                }
            }
        }.catch { error ->
            Logger2.exception(error)
            handleError(this, error)
        }
    }
}

/*
 * Looks up a key by serial number through the service, as a flow of outcomes. The flow emits
 * Loading, waits for a completed auth configuration with both tokens, then calls fetchByKeySN. If
 * a token is missing, it forwards the session state instead. Errors inside the flow are logged and
 * sent to handleError.
 */
package app.cornerstone.usecase

import app.base.BaseUseCase
import auth.AuthFlowController
import app.auth.AuthResult
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.lsa.LsaService
import app.request.ForceAssignmentRequest
import apierrors.ErrorStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

class KeyLookupUseCase (
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> {
        // The cast runs before the flow is built. A params value of another type, or null, throws
        // here when execute is called, and the flow's catch never sees it.
        val forceAssignmentRequest = params as ForceAssignmentRequest
        return flow {
            emit(ApiResult.Loading)
            authManager.getConfiguration()
                .collect { result ->
                    when (result) {
                        is AuthResult.Completed -> {
                            val accessToken = result.accessToken
                            val idToken = result.idToken
                            if (accessToken != null && idToken != null) {
                                // The request cast above is passed into this call, so fetchByKeySN
                                // always receives a non-null request from this path.
                                fetchByKeySN(this, forceAssignmentRequest, result.exception, accessToken, idToken)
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
    suspend fun fetchByKeySN(
        outcomeFlow: FlowCollector<Outcome<Any>>,
        forceAssignmentRequest: ForceAssignmentRequest?,
        exception: AuthorizationException?,
        accessToken: String?,
        idToken: String?
    ) {
        Logger2.d("Access token: ${if (accessToken != null) "[redacted]" else "null"}")
        // An authorization exception ends the call after logging, and nothing further is emitted.
        exception?.let {
            Logger2.e(it.errorDescription)
            return
        }
        val headers = hashMapOf<String, String>()
        accessToken?.let { headers["Authorization"] = "Bearer " + it }
        idToken?.let { headers["EndUser-Token"] = it }

        // keySN goes to the service as a separate argument, alongside the auth headers.
        val result = lsaService.getKeyBySn(headers, forceAssignmentRequest!!.keySN)
        if (result.isSuccessful) {
            // On success, only the fact of success is reported, and the response body is not read.
            outcomeFlow.emit(ApiResult.Success<Any>(Any()))
        } else {
            // Errors here are mapped with the FEDERATION strategy, while the other use cases shown
            // use CORNERSTONE or LOCK_INSTALLER.
            val error = errorMapper.map(result.errorBody()!!, result.code(), ErrorStrategy.FEDERATION)
            outcomeFlow.emit(ApiResult.Failure(error, error.apiMessage ?: errorMessage(result)))
        }
    }
}

/*
 * Submits a RequestDataWrapper to the MyLsacs service and reports only whether it succeeded.
 * observeMyLsacs emits Loading, then calls requestMyLsacs for each completed auth result with both
 * tokens; that method emits Success or a mapped Failure. Results without both tokens emit nothing.
 * Exceptions inside the flow are logged and handed to handleError.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import logging.Logger2
import app.service.MyLsacsService
import app.mapper.ErrorResponseMapper
import app.request.RequestDataWrapper
import app.result.ApiResult
import app.base.BaseUseCase
import app.result.Outcome
import app.usecase.UseCaseParams
import apierrors.ErrorStrategy
import auth.AuthFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

class MyLsacsUseCase(
    private val myLsacsService: MyLsacsService,
    val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<Any?>> {
        // The cast runs before the flow is built, so a null or wrongly typed params throws to the
        // caller of execute instead of reaching handleError.
        return observeMyLsacs(params as RequestDataWrapper)
    }

    fun observeMyLsacs(request: RequestDataWrapper?): Flow<Outcome<Any?>> {
        return flow {
            emit(ApiResult.Loading)
            authManager.getConfiguration().collect { value ->
                if (value is AuthResult.Completed && value.accessToken != null && value.idToken != null) {
                    requestMyLsacs(this@flow, request, value.exception, value.accessToken)
                }
            }
        }.catch { e ->
            Logger2.warn(e)
            handleError(this, e)
        }
    }

    private suspend fun requestMyLsacs(
        collector: FlowCollector<Outcome<Any?>>,
        request: RequestDataWrapper?,
        exception: AuthorizationException?,
        accessToken: String?
    ) {
        Logger2.info("Access token present: ${accessToken != null}")
        if (exception != null) {
            Logger2.error(exception.errorDescription)
            return
        }
        val headers = hashMapOf<String, String>()
        // Unlike the Cornerstone use cases, the raw token is sent without a Bearer prefix, and no
        // EndUser-Token header is added.
        accessToken?.let { headers["Authorization"] = accessToken }

        // A null request throws here, inside the flow, so it is caught and passed to handleError.
        val response = myLsacsService.getMyLsacs(headers, request!!)

        if (response.isSuccessful) {
            // The response body is not read; success is signalled with a plain Any instance.
            collector.emit(ApiResult.Success(Any()))
        } else {
            val apiCode = errorMapper.map(
                response.errorBody()!!,
                response.code(),
                ErrorStrategy.MYLSACS
            )
            val message = apiCode.apiMessage ?: errorMessage(response)
            collector.emit(ApiResult.Failure(apiCode, message))
        }
    }
}

/*
 * Builds a flow that changes a now id through the LSA service: execute runs closeNow inside a
 * flow, and CloseNowExecuteErrorHandler handles its failures. requestNowIdAssignment builds the
 * bearer and end-user headers from whichever tokens are present, posts the id, and emits either a
 * Success or a Failure mapped with the cornerstone error strategy, whose message falls back to
 * errorMessage when the API gives none.
 */
package app.cornerstone.usecase

import app.base.BaseUseCase
import apierrors.ErrorStrategy
import app.mapper.ErrorResponseMapper
import app.request.NowIdChangeRequest
import retrofit2.Response
import auth.AuthFlowController
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException
import app.lsa.LsaService
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams

class NowIdAssignmentUseCase(
    val lsaService: LsaService,
    val authManager: AuthFlowController,
    val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * Null or non-NowIdChangeRequest params throw on this cast outside the flow, so the catch
     * handler never sees that error.
     */
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> =
        (params as NowIdChangeRequest).let { request ->
            flow<Outcome<Any>> { closeNow(this, request) }.catch(CloseNowExecuteErrorHandler(this))
        }

    suspend fun requestNowIdAssignment(
        flowCollector: FlowCollector<Outcome<Any>>,
        nowRequest: NowIdChangeRequest,
        authException: AuthorizationException?,
        accessToken: String?,
        idToken: String?
    ) {
        Logger2.debug("Access token present: ${accessToken != null}")
        // When an auth exception is present, the call logs it and returns, emitting nothing to the
        // collector.
        if (authException != null) {
            Logger2.warn(authException.errorDescription)
            return
        }

        val headers = HashMap<String, String?>()
        accessToken?.let {
            headers["Authorization"] = "Bearer $it"
        }
        idToken?.let {
            headers["EndUser-Token"] = it
        }
        val wrapper: Response<Unit> = lsaService.postNowId(
            headers,
            nowRequest.nowId
        )
        if (wrapper.isSuccessful) {
            // The Unit response has no payload, so success emits a bare placeholder object.
            flowCollector.emit(ApiResult.Success(Any()))
        } else {
            val apiError = errorMapper.map(
                wrapper.errorBody()!!,
                wrapper.code(),
                ErrorStrategy.CORNERSTONE
            )
            val message = apiError.apiMessage ?: errorMessage(wrapper)
            flowCollector.emit(ApiResult.Failure(apiError, message))
        }
    }
}

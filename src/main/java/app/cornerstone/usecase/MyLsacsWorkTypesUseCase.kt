/*
 * Sends an email data request to the MyLSACS work-types endpoint and reports the result as a flow
 * of outcomes. execute hands the flow body to checkValidatorSuspend and its errors to
 * checkValidatorErrorHandler. fetchMyLsacsWorkTypes makes the call.
 */
package app.cornerstone.usecase

import app.base.BaseUseCase
import auth.AuthFlowController
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.request.EmailDataRequest
import app.service.MyLsacsService
import apierrors.ErrorStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

/**
 * Sends an [EmailDataRequest] to the MyLSACS service with the current access token
 * and, on success, calls [AuthFlowController.cancel] and reports completion.
 */
class MyLsacsWorkTypesUseCase(
    private val myLsacsService: MyLsacsService,
    val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase() {

    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> {
        // The cast runs outside the flow, so params of another type throw here and skip the catch
        // handler. Null passes through as null.
        val request = params as EmailDataRequest?
        return flow { checkValidatorSuspend(this@MyLsacsWorkTypesUseCase, request, this) }
            .catch { e -> checkValidatorErrorHandler(this@MyLsacsWorkTypesUseCase, this, e) }
    }

    suspend fun fetchMyLsacsWorkTypes(
        collector: FlowCollector<Outcome<Any?>>,
        request: EmailDataRequest?,
        exception: AuthorizationException?,
        accessToken: String?,
    ) {
        Logger2.d("Access token present: ${accessToken != null}")
        // An auth error returns without emitting anything.
        if (exception != null) {
            Logger2.e(exception.error)
            return
        }
        val headers = HashMap<String, String>().apply {
            // The token is sent unchanged, with no Bearer prefix.
            accessToken?.let { put("Authorization", it) }
        }
        // request must be non-null here.
        val response = myLsacsService.getWorkTypes(headers, request!!)
        if (response.isSuccessful) {
            // cancel runs before Success is emitted, and the Success payload is a new Any()
            // holding no response data.
            authManager.cancel()
            collector.emit(ApiResult.Success(Any()))
        } else {
            val error = errorMapper.map(
                response.errorBody()!!,
                response.code(),
                ErrorStrategy.MYLSACS,
            )
            // apiMessage wins, and errorMessage(response) is used only when it is null.
            val message = error.apiMessage ?: errorMessage(response)
            collector.emit(ApiResult.Failure(error, message))
        }
    }
}

/*
 * Submits a phone verification code to the service. execute casts the params and hands the flow
 * body to VerifyPhoneExecuteSecond and any caught throwable to VerifyPhoneExecuteErrorHandler,
 * both built with this use case. executeWithVerification does the request itself, builds the auth
 * headers, and emits Success or a mapped Failure.
 */
package app.cornerstone.usecase

import app.base.BaseUseCase
import auth.AuthFlowController
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.lsa.LsaService
import app.request.VerificationCodeRequest
import apierrors.ErrorStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

/**
 * A use case that submits a verification code.
 */
class VerifiedAccessPointUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> {
        // This cast throws at call time, before the flow exists, if params is not a
        // VerificationCodeRequest.
        val verificationCodeRequest = params as VerificationCodeRequest
        return flow {
            // The this@ label passes the use case itself, not the flow collector, while invoke
            // receives the collector.
            VerifyPhoneExecuteSecond(this@VerifiedAccessPointUseCase,verificationCodeRequest).invoke(this)
        }.catch { throwable -> VerifyPhoneExecuteErrorHandler(this@VerifiedAccessPointUseCase).invoke(this, throwable) }
    }

    suspend fun executeWithVerification(
        outcomeFlow: FlowCollector<Outcome<Any>>,
        verificationCodeRequest: VerificationCodeRequest,
        exception: AuthorizationException?,
        accessToken: String?,
        idToken: String?
    ) {
        Logger2.d("Access token: ${if (accessToken != null) "[redacted]" else "null"}")
        // An authorization exception ends the call after logging, without emitting an outcome.
        exception?.let {
            Logger2.e(it.errorDescription)
            return
        }
        val headers = hashMapOf<String, String>()
        accessToken?.let { headers["Authorization"] = "Bearer " + it }
        idToken?.let { headers["EndUser-Token"] = it }

        // Only the verification code from the request is sent, together with the auth headers.
        val result = lsaService.verifyPhone(headers, verificationCodeRequest.verificationCode)
        if (result.isSuccessful) {
            outcomeFlow.emit(ApiResult.Success<Any>(Any()))
        } else {
            // Failures are mapped with the CORNERSTONE strategy. When the mapped error has no
            // apiMessage, the message is taken from errorMessage(result).
            val error = errorMapper.map(result.errorBody()!!, result.code(), ErrorStrategy.CORNERSTONE)
            outcomeFlow.emit(ApiResult.Failure(error, error.apiMessage ?: errorMessage(result)))
        }
    }
}

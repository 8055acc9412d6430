/*
 * Asks the LSA service to send a verification code and reports the result as a cold flow: Loading,
 * then Success or a mapped Failure. Only a completed auth state with both an access token and an
 * id token leads to the request, and both go into its headers. Any exception thrown while building
 * or sending it is logged and handed to handleError.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import auth.AuthFlowController
import app.base.BaseUseCase
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import app.lsa.LsaService
import logging.Logger2
import app.mapper.ErrorResponseMapper
import apierrors.ErrorStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.util.HashMap

class RequestVerificationCodeUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase() {

    /**
     * Collection starts the work, and every new collection reads the configuration again and sends
     * another request.
     */
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<Any>> = flow {
        emit(ApiResult.Loading)

        authManager.getConfiguration().collect { state ->
            when (state) {
                is AuthResult.Completed -> {
                    // Both tokens are non-null inside this branch, so the header lets below are
                    // expected to fire.
                    if (state.accessToken != null && state.idToken != null) {
                        val accessToken = state.accessToken
                        val endUserToken = state.idToken

                        val exception = state.exception
                        Logger2.debug("Access token: <redacted>")

                        // A completed state that carries an exception is only logged, and nothing
                        // besides Loading is emitted for it.
                        if (exception != null) {
                                Logger2.warn(exception.errorDescription)
                        } else {
                            // Example: access token abc becomes Authorization: Bearer abc, and the
                            // id token goes unchanged into EndUser-Token.
                            val headers = HashMap<String, String>()

                            accessToken?.let {
                                headers["Authorization"] = "Bearer $it"
                            }

                            endUserToken?.let {
                                headers["EndUser-Token"] = it
                            }

                            val response = lsaService.requestVerificationCode(headers)

                            // Only the status code is checked here, and any response body is
                            // ignored.
                            if (response.isSuccessful) {
                                // A new Any instance acts as the payload, because the success
                                // carries no data.
                                emit(ApiResult.Success<Any>(Any()))
                            } else {
                                // The error body and status code are mapped with the CORNERSTONE
                                // strategy into the failure value.
                                val mapped = errorMapper.map(
                                    response.errorBody()!!,
                                    response.code(),
                                    ErrorStrategy.CORNERSTONE,
                                )
                                // The mapped API message wins; errorMessage(response) is the fallback
                                // when it is null.
                                emit(ApiResult.Failure(mapped, mapped.apiMessage ?: errorMessage(response)))
                            }
                        }
                    }
                    else {
                        // Without both tokens the session ends: signed out, then Empty.
                        authManager.getSessionState().collect {
                            // Empty is emitted once for each value the session state flow
                            // produces.
                            emit(Outcome.Empty)
                        }
                    }
                }
                else -> { }
            }
        }
    }.catch { error ->
        Logger2.error(error)
        // The catch receiver is the downstream collector, so handleError receives the collector
        // that already got Loading.
        handleError(this, error)
    }
}

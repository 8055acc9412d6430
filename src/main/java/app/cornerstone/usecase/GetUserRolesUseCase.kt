/*
 * Fetches role names from the LSA service as a cold flow of outcomes: Loading first, then Success
 * with the list or a mapped Failure. Each emission of the auth configuration is inspected, and a
 * completed state holding both tokens drives one roles request whose headers carry those tokens.
 * Exceptions thrown upstream are logged and passed to handleError.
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

class GetUserRolesUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase() {

    /**
     * Nothing runs until collection, and each new collection re-reads the configuration and
     * repeats the request.
     */
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<List<String>>> = flow {
        emit(ApiResult.Loading)

        authManager.getConfiguration().collect { state ->
            when (state) {
                is AuthResult.Completed -> {
                    // Both tokens were non-null when checked here, so both headers below are
                    // expected to be set.
                    if (state.accessToken != null && state.idToken != null) {
                        val accessToken = state.accessToken
                        val endUserToken = state.idToken

                        val exception = state.exception
                        Logger2.debug("Access token: <redacted>")

                        // A completed state that still carries an exception is only logged, so no
                        // Success or Failure follows Loading for it.
                        if (exception != null) {
                            Logger2.warn(exception.errorDescription)
                        } else {
                            // Example: access token abc gives Authorization: Bearer abc, while the
                            // id token is sent unchanged as EndUser-Token.
                            val headers = HashMap<String, String>()

                            accessToken?.let {
                                headers["Authorization"] = "Bearer $it"
                            }

                            endUserToken?.let {
                                headers["EndUser-Token"] = it
                            }

                            val response = lsaService.fetchRoles(headers)
                            val body = response.body()

                            // A 2xx response without a body falls into the failure branch rather
                            // than becoming an empty list.
                            if (response.isSuccessful && body != null) {
                                emit(ApiResult.Success(body))
                            } else {
                                // The error body and HTTP status are mapped with the CORNERSTONE
                                // strategy into the failure value.
                                val mapped = errorMapper.map(
                                    response.errorBody()!!,
                                    response.code(),
                                    ErrorStrategy.CORNERSTONE
                                )
                                // The mapped API message wins; errorMessage(response) is used only
                                // when it is null.
                                emit(ApiResult.Failure(mapped, mapped.apiMessage ?: errorMessage(response)))
                            }
                        }
                    }
                    else {
                        // Without both tokens the session ends: signed out, then Empty.
                        authManager.getSessionState().collect {
                            // One Empty is emitted for every value the session state flow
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
        // Inside catch, this is the downstream collector, so handleError gets the same collector
        // that already saw Loading.
        handleError(this, error)
    }
}

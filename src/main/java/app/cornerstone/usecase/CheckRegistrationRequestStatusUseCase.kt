/*
 * Fetches the registration request status as a Flow of outcomes. The flow emits Loading first,
 * then one result for each completed auth configuration. RegistrationStatusCollector receives each
 * AuthResult and, when both tokens are present, passes the access token to checkStatus.
 * checkStatus calls the service and maps the HTTP response into the flow. Missing tokens send
 * control to the session-state flow instead. Exceptions thrown upstream reach catch, where
 * RegistrationStatusErrorHandler logs them and forwards them to handleError.
 */
package app.cornerstone.usecase

import app.service.MyLsacsService
import apierrors.ApiErrorCode
import apierrors.ErrorStrategy
import auth.AuthFlowController
import app.base.BaseUseCase
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.mapper.WorkRequestMapper
import app.model2.RegistrationRequestStatus
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import app.auth.AuthResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

class CheckRegistrationRequestStatusUseCase(
    private val myLsacsService: MyLsacsService,
    val authManager: AuthFlowController,
    private val registrationStatusMapper: WorkRequestMapper,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * Holds the use case and the downstream collector, so every result is emitted into the same
     * flow that execute built.
     */
    private class RegistrationStatusCollector(
        private val useCase: CheckRegistrationRequestStatusUseCase,
        private val collector: FlowCollector<Outcome<RegistrationRequestStatus>>,
        params: UseCaseParams?
    ) : FlowCollector<AuthResult> {

        override suspend fun emit(value: AuthResult) {
            // AuthResult values other than Completed are ignored and produce no output.
            if (value is AuthResult.Completed) {
                // Both tokens must be non-null to query the service, though only the access token
                // is sent. Otherwise the session state is collected into KeyStateCollector with
                // the same downstream collector.
                if (value.accessToken == null || value.idToken == null) {
                    // Handle case where tokens are null
                    useCase.authManager.getSessionState().collect(KeyStateCollector(collector))
                } else useCase.checkStatus(
                    collector,
                    value.exception,
                    value.accessToken
                )
            }
        }
    }

    /**
     * Called only from the catch operator in execute, so it sees exceptions thrown upstream of
     * that operator.
     */
    private class RegistrationStatusErrorHandler(
        private val useCase: CheckRegistrationRequestStatusUseCase
    ) {
        suspend operator fun invoke(
            collector: FlowCollector<Outcome<RegistrationRequestStatus>>,
            throwable: Throwable
        ) {
            Logger2.exception(throwable)
            useCase.handleError(collector, throwable)
        }
    }

    private suspend fun checkStatus(
        collector: FlowCollector<Outcome<RegistrationRequestStatus>>,
        error: AuthorizationException?,
        cachedAccessToken: String?
    ) {
        // The token value itself is kept out of the log
        Logger2.debug("Access token: " + if (cachedAccessToken == null) "null" else "<redacted>")

        // An auth error is logged and ends the call, and nothing is emitted for this result.
        if (error != null) {
            Logger2.error(error.errorDescription)
            return
        }

        val headers = hashMapOf<String, String>()
        // The token becomes the whole Authorization value; a null token leaves headers empty.
        cachedAccessToken?.let {
            headers["Authorization"] = it
        }

        val response = myLsacsService.getRegistrationRequestStatus(headers)
        val responseBody = response.body()

        // Three cases are checked in order. A success with a body is mapped through
        // WorkRequestMapper. A 404 gets a fixed not-found code with no message. Anything else,
        // such as a 500, goes to errorMapper.
        if (response.isSuccessful && responseBody != null) {
            // Success with data - map to domain
            collector.emit(ApiResult.Success(registrationStatusMapper.map(responseBody)))
        } else if (response.code() == 404) {
            // 404 - Request not found, use special error code
            collector.emit(
                ApiResult.Failure(
                    apiError = ApiErrorCode.REGISTRATION_REQUEST_NOT_FOUND,
                    apiMessage = null
                )
            )
        } else {
            // Other error - extract and map error
            val errorResponse = response.errorBody()!!
            // The MYLSACS strategy tells errorMapper how to read this service's error body. The
            // message falls back to errorMessage(response) when the mapped error has none.
            val apiError = errorMapper.map(errorResponse, response.code(), ErrorStrategy.MYLSACS)
            collector.emit(
                ApiResult.Failure(
                    apiError = apiError,
                    apiMessage = apiError.apiMessage ?: errorMessage(response)
                )
            )
        }
    }

    override suspend fun execute(
        params: UseCaseParams?
    ): Flow<Outcome<RegistrationRequestStatus>> {
        return flow<Outcome<RegistrationRequestStatus>> {
            // Emitted before auth is consulted, so collectors see Loading before any result.
            emit(ApiResult.Loading)
            // Each Completed value from getConfiguration triggers its own status request.
            authManager.getConfiguration().collect(
                RegistrationStatusCollector(this@CheckRegistrationRequestStatusUseCase, this, params)
            )
        }.catch { error ->
            RegistrationStatusErrorHandler(this@CheckRegistrationRequestStatusUseCase)(this, error)
        }
    }
}

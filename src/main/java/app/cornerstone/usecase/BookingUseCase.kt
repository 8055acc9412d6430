/*
 * Sends an access point update for an AccessPointUpdateRequest and emits the mapped AccessPoint or
 * a Failure. execute collects the auth configuration, and each Completed result with both tokens
 * runs evmeVik, which builds the auth headers and calls LsaService. When either token is missing,
 * session state is collected through AccessPointCollector. Non-Completed results produce nothing.
 * Exceptions inside the flow are logged and handed to handleError.
 */
package app.cornerstone.usecase

import logging.Logger2
import app.auth.AuthResult
import app.lsa.LsaService
import app.mapper.ErrorResponseMapper
import app.mapper.ItemMapper
import app.model2.AccessPoint
import app.request.AccessPointUpdateRequest
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import app.base.BaseUseCase
import apierrors.ErrorStrategy
import auth.AuthFlowController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

class BookingUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val siteMapper: ItemMapper,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase() {

    public override suspend fun execute(params: UseCaseParams?): Flow<Outcome<AccessPoint>> {
        // The cast runs before the flow is built, so a null or other params type throws straight
        // out of execute and never reaches the catch below.
        val safeParams = params as AccessPointUpdateRequest

        return flow {
            // Every Completed emission of the configuration flow starts its own request, so two
            // completions produce two results.
            authManager.getConfiguration().collect { result ->
                when (result) {
                    is AuthResult.Completed -> {
                        val accessToken = result.accessToken
                        val idToken = result.idToken
                        // The request needs both tokens. Without them, the session state is
                        // collected instead through AccessPointCollector.
                        if (accessToken != null && idToken != null) {
                            evmeVik(
                                safeParams,
                                result.exception,
                                accessToken,
                                idToken
                            )
                        } else {
                            authManager.getSessionState()
                                .collect(AccessPointCollector(this))
                        }
                    }

                    else -> null
                }
            }
        }.catch { throwable ->
            Logger2.log.exception(throwable)
            // handleError from BaseUseCase decides what the collector receives for the exception.
            handleError(this, throwable)
        }
    }

    /**
     * Runs as an extension on the flow's collector, so its emits go straight into the flow of
     * execute. When an authorization exception is present, it only logs the error description and
     * emits nothing.
     */
    suspend fun FlowCollector<ApiResult<AccessPoint>>.evmeVik(
        params: AccessPointUpdateRequest,
        exception: AuthorizationException?,
        accessToken: String?,
        userToken: String?
    ) {
        // Only whether the token exists is logged, never its value.
        Logger2.log.debug("Access token present: ${accessToken != null}")
        if (exception == null) {
            // Each header is added only for a non-null value; an access token "abc" becomes
            // "Authorization: Bearer abc".
            val headers = hashMapOf<String, String>().apply {
                if (accessToken != null) this["Authorization"] = "Bearer $accessToken"
                if (userToken != null) this["EndUser-Token"] = userToken
            }

            val response = lsaService.evmeVik(
                headers = headers,
                siteId = params.siteId,
                accessPointTypeId = params.accessPointTypeId,
                description = params.description
            )

            val dto = response.body()
            val appError = response.errorBody()

            // Success needs both a 2xx status and a body. A 2xx status with a null body goes
            // to the failure branch.
            if (response.isSuccessful && dto != null) {
                // siteMapper turns the response DTO into the AccessPoint model.
                val model = siteMapper.map(dto)
                emit(ApiResult.Success(model))
            } else {
                val error =
                    errorMapper.map(appError!!, response.code(), ErrorStrategy.CORNERSTONE)
                val message = error.apiMessage ?: errorMessage(response)
                emit(ApiResult.Failure(error, message))
            }
        } else {
            Logger2.log.error(exception.errorDescription)
        }
    }
}

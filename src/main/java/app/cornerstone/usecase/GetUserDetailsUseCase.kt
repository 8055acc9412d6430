package app.cornerstone.usecase

import logging.Logger2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException
import app.base.BaseUseCase
import app.lsa.LsaService
import app.mapper.ErrorResponseMapper
import app.mapper.UserMapper
import app.model2.UserDetails
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import apierrors.ErrorStrategy
import auth.AuthFlowController

/** Loads the end user's details from the LSA service. */
class GetUserDetailsUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val detailsMapper: UserMapper,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase() {

    /**
     * If there is an auth error, only logs it.
     * Otherwise creates the headers from the tokens, calls the service
     * and emits the mapped details or a failure.
     */
    suspend fun loadUserDetails(
        collector: FlowCollector<Outcome<UserDetails>>,
        ex: AuthorizationException?,
        accessToken: String?,
        endUserToken: String?
    ) {
        // Logs only whether a token is present, never its value, so tokens stay out of the logs.
        Logger2.debug("Access token: " + if (accessToken != null) "***" else "null")
        // On an auth error only the log is written; no result is emitted for this call.
        ex?.also { error -> Logger2.error(error.errorDescription) }
            ?: run {
                val headers = hashMapOf<String, String>()
                // A null token leaves its header out; calls from UserDetailsCollector always pass
                // both tokens.
                accessToken?.also { headers["Authorization"] = "Bearer $it" }
                endUserToken?.also { headers["EndUser-Token"] = it }
                val response = lsaService.getUserDetails(headers = headers)
                val endUserDetails = response.body()
                // A successful status with an empty body still takes the failure branch.
                if (response.isSuccessful && endUserDetails != null) {
                    val result = detailsMapper.map(endUserDetails)
                    collector.emit(ApiResult.Success(result))
                } else {
                    val apiError =
                        errorMapper.map(
                            response.errorBody()!!,
                            response.code(),
                            ErrorStrategy.FEDERATION
                        )
                    // The server's message is preferred; the response's own failure message is
                    // only the fallback.
                    var message = apiError.apiMessage
                    if (message == null) { message = errorMessage(response) }
                    collector.emit(ApiResult.Failure(apiError, message))
                }
            }
    }

    /**
     * Emits loading, then collects the auth state with a [UserDetailsCollector].
     * A caught error is logged and passed to [handleError].
     */
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<UserDetails>> =
        flow<Outcome<UserDetails>> {
            // Loading always goes out first, before any auth or network work.
            emit(ApiResult.Loading)
            authManager.getConfiguration()
                .collect(UserDetailsCollector(this@GetUserDetailsUseCase, this))
        }
        .catch { cause ->
            Logger2.log(cause)
            // Errors thrown upstream of catch, including from loadUserDetails, become a failure
            // emission here.
            handleError(this, cause)
        }
}

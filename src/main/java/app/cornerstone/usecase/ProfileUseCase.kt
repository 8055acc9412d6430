/*
 * Fetches the profile for the current tokens and maps it to a nullable WorkActivity, emitted
 * through a flow that starts with Loading. execute waits on the auth configuration: a Completed
 * result with both tokens runs resolveProfile, and one missing either token routes session state
 * to SimplePayloadStateCollector. resolveProfile builds the auth headers, calls getProfile and
 * turns the response into Success, a Success with null data for a user not booked on, or Failure.
 * Exceptions from either step are logged and handed to handleError.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.base.BaseUseCase
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import app.mapper.ErrorResponseMapper
import app.mapper.SiteSummaryMapper
import app.model2.WorkActivity
import app.lsa.LsaService
import app.branelia.ProfileDto
import apierrors.ApiErrorCode
import apierrors.ErrorStrategy
import auth.AuthFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException
import timber.log.Timber

class ProfileUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val profileMapper: SiteSummaryMapper,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase() {

    /**
     * params is never read, so the call depends only on the tokens.
     */
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<WorkActivity?>> {
        return flow<Outcome<WorkActivity?>> {
            emit(ApiResult.Loading)

            authManager.getConfiguration()
                .collect { result ->
                    when (result) {
                        is AuthResult.Completed -> {
                            when {
                                result.accessToken != null && result.idToken != null -> {
                                    resolveProfile(
                                        collector = this@flow,
                                        exception = result.exception,
                                        accessToken = result.accessToken,
                                        idToken = result.idToken
                                    )
                                }
                                else -> {
                                    authManager.getSessionState().collect(SimplePayloadStateCollector(this@flow))
                                }
                            }
                        }
                        else -> {}
                    }
                }
        }.catch { cause ->
            Timber.e(cause)
            handleError(this, cause)
        }

    }

    suspend fun resolveProfile(
        collector: FlowCollector<Outcome<WorkActivity?>>,
        exception: AuthorizationException?,
        accessToken: String?,
        idToken: String?,
    ) {
        Timber.d("Access token present: ${accessToken != null}")

        // An authorization exception ends the call after logging, with nothing emitted, so the
        // flow has shown only Loading for this configuration result.
        exception?.let {
            Timber.e(it.errorDescription)
            return
        }


        // Each header is added only for a non-null token. With tokens "a" and "b", the map holds
        // Authorization = "Bearer a" and EndUser-Token = "b".
        val mapHeaders = HashMap<String, String>()

        accessToken?.let {
            mapHeaders.put("Authorization", "Bearer " + it)
        }

        idToken?.let {
            mapHeaders.put("EndUser-Token", it)
        }

        val result = lsaService.getProfile(
            headers = mapHeaders,
        )

        // A non-null body of another type makes this cast throw, and the exception reaches the
        // catch in execute.
        val dto = result.body() as ProfileDto?

        if (result.isSuccessful && dto != null) {
            collector.emit(ApiResult.Success(profileMapper.map(dto)))
        } else {
            // This runs when result.isSuccessful is false or the data is null, and result.errorBody() must then
            // be non-null. Mapping uses the CORNERSTONE strategy.
            val code = errorMapper.map(
                result.errorBody()!!,
                result.code(),
                ErrorStrategy.CORNERSTONE
            )

            // A user who is not booked on gets a dedicated error code, which is mapped as a success
            if (code == ApiErrorCode.USER_IS_NOT_BOOKED_ON) {
                // data is null here, so a Success without data means the user is not booked on
                // rather than a failed load.
                collector.emit(
                    ApiResult.Success(
                        data = null,
                    )
                )
            } else {
                // The message falls back to errorMessage when the mapped code carries no
                // apiMessage.
                collector.emit(
                    ApiResult.Failure(
                        code,
                        code.apiMessage ?: errorMessage(result),
                    )
                )
            }
        }
    }

}

/*
 * Builds a flow that emits Loading, waits for the auth configuration and, once a Completed result
 * carries both tokens, sends the NowIdRequest through requestNow. A Completed result missing
 * either token makes the flow collect the session state into ValueStateCollector instead, and
 * other result types add nothing. Upstream exceptions are logged and passed to handleError.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.base.BaseUseCase
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import app.request.NowIdRequest
import auth.AuthFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class CancelNowUseCase(
    val authManager: AuthFlowController,
) : BaseUseCase() {
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<Any?>> {
        // This is a safe cast, so params that are null or of another type give a null request. The
        // !! below then throws only once both tokens are present, and the catch handles that
        // exception.
        val request = params as? NowIdRequest
        return flow<Outcome<Any?>> {
            emit(ApiResult.Loading)

            authManager.getConfiguration()
                .collect { result ->
                    when (result) {
                        is AuthResult.Completed -> {
                            when {
                                result.accessToken != null && result.idToken != null -> {
                                    requestNow(
                                        collector = this@flow,
                                        request = request!!,
                                        exception = result.exception,
                                        accessToken = result.accessToken,
                                        idToken = result.idToken
                                    )
                                }

                                else -> {
                                    authManager.getSessionState()
                                        .collect(ValueStateCollector(collector = this@flow))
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
}

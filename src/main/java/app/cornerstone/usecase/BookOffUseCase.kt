/*
 * Runs the book-off request as a flow of outcomes. It emits Loading first, then collects the auth
 * configuration. A completed result that carries both tokens leads to bookOff, which calls the
 * service and emits Success or Failure. If either token is missing, collection moves to the
 * session state through PlainResultCollector. Any exception thrown inside the flow is logged and
 * passed to handleError.
 */
package app.cornerstone.usecase

import app.base.BaseUseCase
import auth.AuthFlowController
import app.auth.AuthResult
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.lsa.LsaService
import apierrors.ErrorStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

/**
 * A use case for the book-off endpoint.
 */
class BookOffUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase() {

    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> {
        return flow {
            emit(ApiResult.Loading)
            // Every value the configuration flow emits is checked. Only AuthResult.Completed leads
            // to work, and any other result is dropped without emitting anything.
            authManager.getConfiguration()
                .collect { result ->
                    when (result) {
                        is AuthResult.Completed -> {
                            val accessToken = result.accessToken
                            val idToken = result.idToken
                            if (accessToken != null && idToken != null) {
                                bookOff(this, result.exception, accessToken, idToken)
                            } else {
                                // Tokens missing: continue with the session state instead
                                authManager.getSessionState().collect(PlainResultCollector(this))
                            }
                        }
                        else -> {}
                    }
                }
        }.catch { throwable ->
            Logger2.w(throwable)
            // This also catches exceptions thrown in bookOff, such as a missing error body, so
            // they become handled errors instead of ending the collector.
            handleError(this, throwable)
        }
    }

    suspend fun bookOff(
        outcomeFlow: FlowCollector<Outcome<*>>,
        exception: AuthorizationException?,
        accessToken: String?,
        idToken: String?
    ) {
        Logger2.d("Access token: ${if (accessToken != null) "[redacted]" else "null"}")
        // When the authorization exception is present, the request is skipped and nothing is
        // emitted, so collectors see only Loading.
        exception?.let {
            Logger2.e(it.errorDescription)
            return
        }
        // For example, access token "abc" gives Authorization "Bearer abc", and the id token is
        // sent unchanged as EndUser-Token.
        val headers = hashMapOf<String, String>()
        accessToken?.let { headers["Authorization"] = "Bearer " + it }
        idToken?.let { headers["EndUser-Token"] = it }

        val result = lsaService.bookOff(headers)
        if (result.isSuccessful) {
            // Success carries a bare Any(), because book-off returns no data to the caller.
            outcomeFlow.emit(ApiResult.Success(Any()))
        } else {
            // A non-successful response is expected to carry an error body. Without one, the !!
            // throws, and the catch in execute handles the exception.
            val error = errorMapper.map(result.errorBody()!!, result.code(), ErrorStrategy.CORNERSTONE)
            outcomeFlow.emit(ApiResult.Failure(error, error.apiMessage ?: errorMessage(result)))
        }
    }
}

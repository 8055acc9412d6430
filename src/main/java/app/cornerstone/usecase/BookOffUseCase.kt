package app.cornerstone.usecase

import auth.AuthFlowController
import app.auth.AuthResult
import app.cornerstone.result.ApiResult
import app.cornerstone.result.Outcome
import app.cornerstone.result.UseCaseParams
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.lsa.LsaService
import apierrors.ErrorStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.c_2

/**
 * A use case for the book-off endpoint.
 */
class BookOffUseCase(
    private val lsaService: LsaService,
    private val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase() {

    override suspend fun execute(params: UseCaseParams): Flow<Outcome<*>> {
        return flow {
            // Loading is emitted before the auth configuration is awaited, so collectors always
            // see it first.
            emit(ApiResult.Loading)
            // Every Completed value triggers another book-off request; other results are ignored.
            authManager.configuration
                .collect { result ->
                    when (result) {
                        is AuthResult.Completed -> {
                            val accessToken = result.accessToken
                            val idToken = result.idToken
                            // Both tokens are required. If either is null, no request is made and
                            // session state outcomes go to the same collector instead.
                            if (accessToken != null && idToken != null) {
                                bookOff(this, result.exception, accessToken, idToken)
                            } else {
                                // Tokens missing: continue with the session state instead
                                authManager.sessionState.collect(PlainResultCollector(this))
                            }
                        }
                        else -> {}
                    }
                }
        }.catch { throwable ->
            Logger2.w(throwable)
            // Failures from the auth flow or the request are logged and turned into an outcome,
            // not rethrown.
            handleError(this, throwable)
        }
    }

    suspend fun bookOff(
        outcomeFlow: FlowCollector<Outcome<*>>,
        exception: c_2?,
        accessToken: String?,
        idToken: String?
    ) {
        Logger2.d("Access token: ${if (accessToken != null) "[redacted]" else "null"}")
        exception?.let {
            Logger2.e(it.T)
            return
        }
        val headers = hashMapOf<String, String>()
        // A null token leaves its header out. For example, the token "abc" gives "Bearer abc".
        accessToken?.let { headers["Authorization"] = "Bearer " + it }
        idToken?.let { headers["EndUser-Token"] = it }

        val result = lsaService.bookOff(headers)
        if (result.raw.isSuccessful) {
            // The payload is a bare Any, so only the success itself carries meaning.
            outcomeFlow.emit(ApiResult.Success(Any()))
        } else {
            val error = errorMapper.map(result.errorBody!!, result.raw.message, ErrorStrategy.CORNERSTONE)
            outcomeFlow.emit(ApiResult.Failure(error, error.apiMessage ?: result.errorMessage()))
        }
    }
}

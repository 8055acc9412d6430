/*
 * Loads work types from the LSA service as a flow of outcomes. execute emits Loading, then
 * collects the auth configuration through AuthResultCollector. That collector acts only on
 * completed results: with both tokens it calls fetchWorkTypes, and otherwise it collects the
 * session state. All results go into the same outer collector.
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
import app.mapper.NamedItemMapper
import app.model2.WorkType
import app.lsa.LsaService
import apierrors.ErrorStrategy
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

/**
 * Fetches work types from the LSA service and maps them, sending the tokens
 * obtained from the auth flow as request headers.
 */
class LsaWorkTypesUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val workTypeMapper: NamedItemMapper,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase() {

    /**
     * Loading is emitted before any auth work, so collectors see it even when the auth flow later
     * throws.
     */
    override suspend fun execute(params: UseCaseParams?) = flow {
        emit(ApiResult.Loading)
        authManager.getConfiguration().collect(
            AuthResultCollector(this@LsaWorkTypesUseCase, this),
        )
    }.catch { error ->
        Logger2.e(error)
        // Exceptions from upstream, including the service call, are logged and then passed to
        // handleError with this flow's collector.
        handleError(this, error)
    }

    private suspend fun fetchWorkTypes(
        collector: FlowCollector<Outcome<List<WorkType?>?>>,
        exception: AuthorizationException?,
        accessToken: String?,
        idToken: String?,
    ) {
        Logger2.d("Access token present: ${accessToken != null}")
        // An auth error ends the call without emitting, so this result adds nothing after Loading.
        if (exception != null) {
            Logger2.e(exception.error)
            return
        }
        // Only non-null tokens become headers. For access token abc the header is "Authorization:
        // Bearer abc", while the id token is sent unchanged.
        val headers = HashMap<String, String>().apply {
            accessToken?.let { put("Authorization", "Bearer $it") }
            idToken?.let { put("EndUser-Token", it) }
        }
        val response = lsaService.getWorkTypes(headers)
        val responseBody = response.body()
        // A 2xx response with a null body takes the error branch.
        if (response.isSuccessful && responseBody != null) {
            val mappedList: List<WorkType?> = workTypeMapper.map(responseBody)
            collector.emit(ApiResult.Success(mappedList))
        } else {
            val error = errorMapper.map(
                response.errorBody()!!,
                response.code(),
                ErrorStrategy.CORNERSTONE,
            )
            // The server's apiMessage is used first, and errorMessage(response) only when it is
            // null.
            val message = error.apiMessage ?: errorMessage(response)
            collector.emit(ApiResult.Failure(error, message))
        }
    }

    private class AuthResultCollector(
        val useCase: LsaWorkTypesUseCase,
        val collector: FlowCollector<Outcome<List<WorkType?>?>>,
    ) : FlowCollector<AuthResult> {
        override suspend fun emit(value: AuthResult) {
            // Any AuthResult other than Completed is ignored.
            if (value is AuthResult.Completed) {
                // If either token is missing, the session-state flow is collected instead, with
                // the same outer collector.
                if (value.accessToken == null || value.idToken == null) {
                    useCase.authManager.getSessionState().collect(
                        ItemListCollector(
                            collector
                        )
                    )
                } else {
                    useCase.fetchWorkTypes(
                        collector = collector,
                        exception = value.exception,
                        accessToken = value.accessToken,
                        idToken = value.idToken,
                    )
                }
            }
        }
    }
}

/*
 * Fetches the list of access types for the caller and reports progress as a flow of outcomes. It
 * emits Loading first, then follows each auth result from the auth controller. A completed result
 * that carries both tokens triggers one authenticated request, whose body is mapped to a Success
 * or whose error is mapped to a Failure. A result missing a token hands over to the session state
 * instead.
 */
package app.cornerstone.usecase

import app.lsa.LsaService
import auth.AuthFlowController
import app.auth.AuthResult
import app.base.BaseUseCase
import apierrors.ErrorStrategy
import apierrors.ApiErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.mapper.NamedItemListMapper
import app.model2.AccessType
import net.openid.appauth.AuthorizationException
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import java.util.HashMap

class GetAccessTypesUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val namedItemListMapper: NamedItemListMapper,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * The returned flow ends once the configuration flow completes, so one call may emit several
     * outcomes if several auth results arrive.
     */
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<List<AccessType>>> = flow {
        // notify observers that loading has started
        emit(ApiResult.Loading)
        // The collector emits into this flow's own collector, so every outcome from the request or
        // from re-authorizing reaches the caller of execute.
        authManager.getConfiguration().collect(AccessTypesResultCollector(this@GetAccessTypesUseCase, this))
    }.catch {
        // Any exception thrown in the flow body, including during the request or the mapping, ends
        // up here. handleError then gets the downstream collector.
        Logger2.error(it)
        handleError(this, it)
    }

    /**
     * Requests the access types once an auth result carries both tokens,
     * otherwise falls back to [reAuthorize].
     */
    private class AccessTypesResultCollector(
        private val useCase: GetAccessTypesUseCase,
        private val collector: FlowCollector<Outcome<List<AccessType>>>
    ) : FlowCollector<AuthResult> {
        /**
         * Results other than Completed emit nothing. A Completed result missing either the access
         * token or the id token goes to reAuthorize.
         */
        override suspend fun emit(value: AuthResult) = if (value is AuthResult.Completed) {
                value.accessToken?.let { accessToken ->
                    value.idToken?.let { idToken ->
                        requestAccessTypes(useCase, collector, value.exception, accessToken, idToken)
                    } ?: reAuthorize(useCase, collector)
                } ?: reAuthorize(useCase, collector)
            } else Unit
    }

    companion object {
        private suspend fun reAuthorize(
            useCase: GetAccessTypesUseCase,
            collector: FlowCollector<Outcome<List<AccessType>>>
        ) {
            useCase.authManager.getSessionState().collect(ItemListStateCollector(collector))
        }

        private suspend fun requestAccessTypes(
            useCase: GetAccessTypesUseCase,
            collector: FlowCollector<Outcome<List<AccessType>>>,
            exception: AuthorizationException?,
            accessToken: String?,
            idToken: String?
        ) {
            Logger2.info("Access token present: ${accessToken != null}")

            // An authorization exception stops here with only a warning logged, so no Success or
            // Failure is emitted and Loading stays the last outcome.
            exception?.let {
                Logger2.warn(it.errorDescription)
                return
            }

            val headers = HashMap<String, String>()
            // For example, a token "abc" yields the header value "Bearer abc".
            accessToken?.let { headers["Authorization"] = "Bearer $it" }

            idToken?.let { headers["EndUser-Token"] = it }

            val response = useCase.lsaService.fetchAccessTypes(headers)
            val body = response.body()

            // A successful status with a null body still takes the error path below.
            if (response.isSuccessful && body != null) {
                // Success
                val accessTypes = useCase.namedItemListMapper.map(body)
                collector.emit(ApiResult.Success(accessTypes))
                return
            }

            // Error
            val errorResponse = useCase.errorMapper.map(
                response.errorBody()!!,
                response.code(),
                ErrorStrategy.CORNERSTONE
            )
            // When the mapped error has no apiMessage, the text comes from errorMessage(response).
            collector.emit(ApiResult.Failure(errorResponse, errorResponse.apiMessage ?: useCase.errorMessage(response)))
        }
    }
}

/*
 * Loads the signed-in user's fault list as a flow of outcomes. execute emits Loading, then
 * collects the auth configuration. A completed result with both tokens runs LoadFaults, which
 * calls the service and maps the reply to Success or Failure. A missing token switches to watching
 * the session state. Any exception thrown upstream is logged and turned into an outcome by
 * handleError.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import app.base.BaseUseCase
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.mapper.NamedListMapper
import app.model2.Fault
import app.lsa.LsaService
import apierrors.ErrorStrategy
import auth.AuthFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

class GetFaultsUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val faultMapper: NamedListMapper,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<List<Fault>>> {
        return flow {
            emit(ApiResult.Loading)
            authManager.getConfiguration().collect { config ->
                if (config is AuthResult.Completed) {
                    if (config.accessToken != null && config.idToken != null) {
                        LoadFaults(config.exception, config.accessToken, config.idToken)
                    } else {
                        authManager.getSessionState().collect(EntryListStateCollector(this))
                    }
                }
            }
        }.catch { ex ->
            Logger2.tree.e(ex)
            handleError(this, ex)
        }
    }

    private suspend fun FlowCollector<Outcome<List<Fault>>>.LoadFaults(
        ex: AuthorizationException?,
        accessToken: String?,
        token: String?
    ) {
        // An authorization error is only logged, and nothing more is emitted. Collectors therefore
        // see Loading as the last value.
        if (ex != null) {
            Logger2.tree.i(ex.errorDescription)
        } else {
            // Each header is added only when its token is non-null. The access token gets a Bearer
            // prefix; the other token is sent unchanged.
            val headers = mutableMapOf<String, String>()
            accessToken?.let {
                headers["Authorization"] = "Bearer $it"
            }
            token?.let {
                headers["EndUser-Token"] = it
            }
            val res = lsaService.getFaults(headers)
            val faults = res.body()
            // Success needs both a 2xx status and a non-null body.
            if (res.isSuccessful && faults != null) {
                val fs = faultMapper.map(faults)
                emit(ApiResult.Success(fs))
            } else {
                // When the mapped error has no apiMessage, the message falls back to
                // errorMessage(res). A null error body makes !! throw, and the catch in execute
                // handles that.
                val err = errorMapper.map(res.errorBody()!!, res.code(), ErrorStrategy.CORNERSTONE)
                emit(ApiResult.Failure(err, err.apiMessage ?: errorMessage(res)))
            }
        }
    }
}

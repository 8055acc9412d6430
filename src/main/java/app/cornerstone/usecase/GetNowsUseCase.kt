/*
 * Fetches the caller's Nows from the LSA service as a flow of Outcome values. The flow body is
 * GetNowsFlowLambda, and anything thrown upstream goes to GetNowsErrorHandler; both are bound to
 * this use case. requestWithStatus is the step that takes the token result, sends the request and
 * emits either a success or a mapped failure.
 */
package app.cornerstone.usecase

import apierrors.ErrorStrategy
import app.base.BaseUseCase
import app.lsa.LsaService
import app.mapper.ErrorResponseMapper
import app.mapper.SiteVisitListMapper
import app.request.StatusRequest
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import auth.AuthFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.Logger2
import net.openid.appauth.AuthorizationException

/** The caller's Nows, filtered by the NowStatus ids of a StatusRequest (all when it has none). */
class GetNowsUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val nowsMapper: SiteVisitListMapper,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * Throws when params is null or is not a StatusRequest.
     */
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> = getNows(params as StatusRequest)

    fun getNows(request: StatusRequest): Flow<Outcome<*>> =
        flow(GetNowsFlowLambda(this, request)).catch(GetNowsErrorHandler(this))

    suspend fun requestWithStatus(
        collector: FlowCollector<Outcome<*>>,
        request: StatusRequest,
        exception: AuthorizationException?,
        accessToken: String?,
        idToken: String?
    ) {
        // A failed token step is only logged, and the call returns without emitting anything.
        if (exception != null) {
            Logger2.e(exception.errorDescription)
            return
        }
        // Each token is added only when present, so a null token sends no header at all.
        val headers = HashMap<String, String>()
        accessToken?.let { headers["Authorization"] = "Bearer $it" }
        idToken?.let { headers["EndUser-Token"] = it }
        val response = lsaService.getNows(headers, request.status)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            collector.emit(ApiResult.Success(nowsMapper.map(body)))
        } else {
            val error = errorMapper.map(response.errorBody()!!, response.code(), ErrorStrategy.CORNERSTONE)
            // When the mapped error has no apiMessage, the text falls back to the status code and
            // reason; for example, 404 with Not Found gives "404 Not Found".
            collector.emit(ApiResult.Failure(error, error.apiMessage ?: errorMessage(response)))
        }
    }
}

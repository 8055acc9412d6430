/*
 * Loads the current work activity for a site. execute casts params to SiteRequest and emits
 * Loading. Then, for each completed auth result that has both tokens, it calls requestSiteNow,
 * which sends both tokens as headers. That method either maps the response body through
 * SiteSummaryMapper and emits Success, or maps the error body and emits Failure. Auth results
 * lacking a token emit nothing, and exceptions inside the flow are logged and then passed to
 * handleError.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import logging.Logger2
import app.lsa.LsaService
import app.mapper.ErrorResponseMapper
import app.mapper.SiteSummaryMapper
import app.model2.WorkActivity
import app.request.SiteRequest
import app.result.ApiResult
import app.base.BaseUseCase
import app.result.Outcome
import app.usecase.UseCaseParams
import apierrors.ErrorStrategy
import auth.AuthFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

class SiteNowUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val siteMapper: SiteSummaryMapper,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> {
        // The cast happens outside the flow builder, so a wrong params type fails in execute
        // itself rather than through the catch below.
        val request = params as SiteRequest
        return flow {
            emit(ApiResult.Loading)
            authManager.getConfiguration().collect { value ->
                if (value is AuthResult.Completed && value.accessToken != null && value.idToken != null) {
                    // this@flow is a collector of Outcome of anything. Because FlowCollector is
                    // contravariant, it is accepted where a collector of Outcome of WorkActivity
                    // is expected.
                    requestSiteNow(this@flow, request, value.exception, value.accessToken, value.idToken)
                }
            }
        }.catch { e ->
            Logger2.warn(e)
            handleError(this, e)
        }
    }

    /**
     * [collector] is a flow collector of the [execute] method.
     * [exception] is an optional authorization error that occurred internally
     * [accessToken] is access token for the next steps
     * [endUserToken] is end-user token for the next steps
     */
    private suspend fun requestSiteNow(
        collector: FlowCollector<Outcome<WorkActivity>>,
        request: SiteRequest?,
        exception: AuthorizationException?,
        accessToken: String?,
        endUserToken: String?
    ) {

        Logger2.info("Access token present: ${accessToken != null}")
        if (exception != null) {
            Logger2.error(exception.errorDescription)
            return
        }
        val headers = hashMapOf<String, String>()
        // Authorization becomes Bearer followed by the access token, while EndUser-Token carries
        // the ID token unchanged.
        accessToken?.let { headers["Authorization"] = "Bearer $it" }
        endUserToken?.let { headers["EndUser-Token"] = it }

        val response = lsaService.getSiteNow(headers, request!!.siteId, request.nowId)
        val secureElement = response.body()

        // A successful status with a null body takes the failure path.
        if (response.isSuccessful && secureElement != null) {
            val workActivity = siteMapper.map(secureElement)
            collector.emit(ApiResult.Success(workActivity))
        } else {
            val apiCode = errorMapper.map(
                response.errorBody()!!,
                response.code(),
                ErrorStrategy.CORNERSTONE
            )
            val message = apiCode.apiMessage ?: errorMessage(response)
            collector.emit(ApiResult.Failure(apiCode, message))
        }
    }
}

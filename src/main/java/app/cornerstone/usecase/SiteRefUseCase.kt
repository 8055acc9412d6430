/*
 * Fetches occupied date ranges for a site reference. execute emits Loading, then calls
 * requestSiteRef for each completed auth result with both tokens. requestSiteRef sends the tokens
 * as Bearer and EndUser-Token headers and maps the body with DateRangeMapper into a list of
 * SiteOccupiedDates. It then emits Success, or emits a mapped Failure. Results without both tokens
 * are skipped, and flow exceptions are logged and passed to handleError.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import logging.Logger2
import app.lsa.LsaService
import app.mapper.DateRangeMapper
import app.mapper.ErrorResponseMapper
import app.request.SiteRefRequest
import app.result.ApiResult
import app.base.BaseUseCase
import app.model2.SiteOccupiedDates
import app.result.Outcome
import app.usecase.UseCaseParams
import apierrors.ErrorStrategy
import auth.AuthFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

class SiteRefUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val siteRefMapper: DateRangeMapper,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> {
        val request = params as SiteRefRequest
        return flow {
            emit(ApiResult.Loading)
            authManager.getConfiguration().collect { value ->
                if (value is AuthResult.Completed && value.accessToken != null && value.idToken != null) {
                    requestSiteRef(this@flow, request, value.exception, value.accessToken, value.idToken)
                }
            }
        }.catch { e ->
            Logger2.warn(e)
            handleError(this, e)
        }
    }

    /**
     * Unlike requestSiteNow and requestMyLsacs, which are private, this method is public, so it
     * can be called with any compatible collector. It emits at most one Success or Failure, and it
     * returns early without emitting when an auth exception is present.
     */
    suspend fun requestSiteRef(
        collector: FlowCollector<Outcome<List<SiteOccupiedDates>>>,
        request: SiteRefRequest?,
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
        accessToken?.let { headers["Authorization"] = "Bearer $it" }
        endUserToken?.let { headers["EndUser-Token"] = it }

        // siteRef2 is the only request field sent; a null request throws inside the flow and is
        // routed to handleError.
        val response = lsaService.getSiteRef(headers, request!!.siteRef2)
        val data = response.body()

        if (response.isSuccessful && data != null) {
            val list = siteRefMapper.map(data)
            collector.emit(ApiResult.Success(list))
        } else {
            val apiCode = errorMapper.map(
                response.errorBody()!!,
                response.code(),
                ErrorStrategy.CORNERSTONE
            )
            // The mapped API message wins; errorMessage from the base class is used only when that
            // message is null.
            val message = apiCode.apiMessage ?: errorMessage(response)
            collector.emit(ApiResult.Failure(apiCode, message))
        }
    }
}

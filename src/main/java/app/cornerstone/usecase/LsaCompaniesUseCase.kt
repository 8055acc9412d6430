/*
 * Fetches the company names for the signed-in user. execute emits Loading, then collects the auth
 * configuration through a CompaniesCollector, which calls requestCompanies with the tokens.
 * requestCompanies builds headers, calls the service and emits either Success with the body or a
 * mapped Failure. Any exception thrown in this chain, including one from requestCompanies, is
 * logged and passed to handleError by the catch operator.
 */
package app.cornerstone.usecase

import logging.Logger2
import app.lsa.LsaService
import app.mapper.ErrorResponseMapper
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

class LsaCompaniesUseCase(
    private val lsaService: LsaService,
    internal val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

     override suspend fun execute(params: UseCaseParams?): Flow<Outcome<List<String>>> {
        return flow {
            emit(ApiResult.Loading)
            // this@flow is passed so that requestCompanies emits into the same flow the caller
            // collects.
            authManager.getConfiguration().collect(CompaniesCollector(this@LsaCompaniesUseCase, this@flow))
        }.catch { e ->
            Logger2.warn(e)
            handleError(this, e)
        }
    }

    internal suspend fun requestCompanies(
        collector: FlowCollector<Outcome<List<String>>>,
        exception: AuthorizationException?,
        accessToken: String?,
        endUserToken: String?
    ) {

        Logger2.info("Access token present: ${accessToken != null}")
        if (exception != null) {
            Logger2.error(exception.errorDescription)
            // On an auth error nothing further is emitted for this result, so the caller has seen
            // only Loading.
            return
        }
        val headers = hashMapOf<String, String>()
        // For example, the token abc becomes the header value Bearer abc.
        accessToken?.let { headers["Authorization"] = "Bearer $it" }
        endUserToken?.let { headers["EndUser-Token"] = it }

        val response = lsaService.getCompanies(headers)
        val companies = response.body()
        if (response.isSuccessful && companies != null) {
            collector.emit(ApiResult.Success(companies))
        } else {
            val apiCode = errorMapper.map(
                response.errorBody()!!,
                response.code(),
                ErrorStrategy.CORNERSTONE
            )
            // The server's own message is preferred; errorMessage from the base class is used only
            // when the mapped code has none.
            val message = apiCode.apiMessage ?: errorMessage(response)
            collector.emit(ApiResult.Failure(apiCode, message))
        }
    }
}

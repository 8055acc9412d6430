package app.cornerstone.usecase

import app.base.BaseUseCase
import apierrors.ErrorStrategy
import app.mapper.ErrorResponseMapper
import app.request.CompanyRequest
import auth.AuthFlowController
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException
import app.lsa.LsaService
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams

class CompanyAssignmentUseCase(
    val lsaService: LsaService,
    val authManager: AuthFlowController,
    val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * Null params ask for the signed-in user's own networks; a params of another type fails this
     * cast and throws before any flow is built.
     */
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> =
        createFlow(params as CompanyRequest?)

    private fun createFlow(companyRequest: CompanyRequest?): Flow<Outcome<*>> =
        GetNetworksUseCase(this, companyRequest).let { networks ->
            flow { networks.collectNetworks(this) }.catch { e -> networks.handleError(this, e) }
        }

    suspend fun requestCompanyAssignment(
        flowCollector: FlowCollector<Outcome<List<String>>>,
        companyRequest: CompanyRequest?,
        authException: AuthorizationException?,
        accessToken: String?,
        idToken: String?
    ) {
        Logger2.debug("Access token present: ${accessToken != null}")
        // An auth failure is only logged, and nothing is emitted, so the collector gets no Success
        // or Failure from this call.
        if (authException != null) {
            Logger2.warn(authException.errorDescription)
            return
        }
        // Only tokens that are present become headers, so a null token adds no entry.
        val headers = HashMap<String, String?>()
        accessToken?.let {
            headers["Authorization"] = "Bearer $it"
        }
        idToken?.let {
            headers["EndUser-Token"] = it
        }
        // Without a request, or when the company call yields no response, ask again with the flag set and no company
        val companyListResponse =
            companyRequest?.let { lsaService.postCompany(headers, it.company) }
                ?: lsaService.postCompany(headers)

        // A 2xx status with a null body still takes the failure branch below.
        val companyList = companyListResponse.body()
        if (companyListResponse.isSuccessful && companyList != null) {
            flowCollector.emit(ApiResult.Success(companyList))
        } else {
            // The failure branch needs a non-null error, or !! throws instead of emitting Failure.
            val apiError = errorMapper.map(
                companyListResponse.errorBody()!!,
                companyListResponse.code(),
                ErrorStrategy.CORNERSTONE
            )
            val message = apiError.apiMessage ?: errorMessage(companyListResponse)
            flowCollector.emit(ApiResult.Failure(apiError, message))
        }
    }

}

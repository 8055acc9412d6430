/*
 * Sends updated access point data to the service as a flow of outcomes. execute casts the params
 * to the request type and runs the update inside a flow whose failures go through
 * CancelNowErrorHandler. LoadCylinder makes the call and emits Success or Failure.
 */
package app.cornerstone.usecase

import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import app.base.BaseUseCase
import logging.Logger2
import app.mapper.ErrorResponseMapper
import app.request.AccessPointDataRequest
import app.service.MyLsacsService
import apierrors.ErrorStrategy
import auth.AuthFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

class LsacsCylinderUseCase(
    private val myLsacsService: MyLsacsService,
    internal val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<Any?>> {
        // params must be an AccessPointDataRequest. A null or any other type throws here, before
        // any flow is built.
        val req = params as AccessPointDataRequest
        return flow<Outcome<Any?>> { GenericUpdateRequestSuspend(this, req) }.catch(CancelNowErrorHandler(this))
    }

    internal suspend fun FlowCollector<Outcome<Any>>.LoadCylinder(
        req: AccessPointDataRequest,
        ex: AuthorizationException?,
        accessToken: String?
    ) {
        // An authorization error is only logged, and nothing is emitted.
        if (ex != null) {
            Logger2.tree.i(ex.errorDescription)
        } else {
            val headers = mutableMapOf<String, String>()
            accessToken?.let {
                // The header holds the access token unchanged, with no scheme prefix.
                headers["Authorization"] = it
            }
            val res = myLsacsService.updateAccessPointData(headers, req.id, req.data)
            // A successful update emits a bare Any(), because the response body is never read.
            if (res.isSuccessful) {
                emit(ApiResult.Success(Any()))
            } else {
                val err = errorMapper.map(res.errorBody()!!, res.code(), ErrorStrategy.MYLSACS)
                emit(ApiResult.Failure(err, err.apiMessage ?: errorMessage(res)))
            }
        }
    }
}

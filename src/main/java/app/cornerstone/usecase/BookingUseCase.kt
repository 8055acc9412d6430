package app.cornerstone.usecase

import logging.Logger2
import app.auth.AuthResult
import app.lsa.LsaService
import app.mapper.ErrorResponseMapper
import app.mapper.ItemMapper
import app.model2.AccessPoint
import app.request.AccessPointUpdateRequest
import app.result.ApiResult
import app.result.UseCaseParams
import app.usecase.BaseUseCase
import apierrors.ErrorStrategy
import auth.AuthFlowController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

class BookingUseCase(
    private val lsaService: LsaService,
    private val authManager: AuthFlowController,
    private val siteMapper: ItemMapper,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase<AccessPointUpdateRequest, AccessPoint>() {

    public override suspend fun execute(params: UseCaseParams): Flow<ApiResult<AccessPoint>> {
        // Callers must pass an AccessPointUpdateRequest. Any other type throws here, before the
        // flow is built, so the catch below never sees it.
        val safeParams = params as AccessPointUpdateRequest

        return flow {
            // Every configuration emission is handled. Each Completed result that carries both
            // tokens sends one create request. Other results emit nothing.
            authManager.getConfiguration().collect { result ->
                when (result) {
                    is AuthResult.Completed -> {
                        val accessToken = result.accessToken
                        val idToken = result.idToken
                        // The request needs both tokens. Without them, the session state is
                        // collected instead through EvmeVikStateLambda.
                        if (accessToken != null && idToken != null) {
                            evmeVik(
                                safeParams,
                                result.exception,
                                accessToken,
                                idToken
                            )
                        } else {
                            authManager.getSessionState()
                                .collect(EvmeVikStateLambda())
                        }
                    }

                    else -> null
                }
            }
        }.catch { throwable ->
            Logger2.log.exception(throwable)
            // Errors from auth, the service call or mapping are logged, then turned into a result
            // by handleError rather than reaching the collector.
            handleError(throwable)
        }
    }

    private suspend fun FlowCollector<ApiResult<AccessPoint>>.evmeVik(
        params: AccessPointUpdateRequest,
        exception: AuthorizationException?,
        accessToken: String?,
        userToken: String?
    ) {
        Logger2.log.debug("Access token present: ${accessToken != null}")
        // The request is sent only when auth reported no exception. Otherwise the exception is
        // logged and nothing is emitted for this result.
        if (exception == null) {
            // A header is added only for a token that is present.
            val headers = hashMapOf<String, String>().apply {
                if (accessToken != null) this["Authorization"] = "Bearer $accessToken"
                if (userToken != null) this["EndUser-Token"] = userToken
            }

            val response = lsaService.evmeVik(
                headers = headers,
                siteId = params.siteId,
                accessPointTypeId = params.accessPointTypeId,
                description = params.description
            )

            val dto = response.body
            val appError = response.errorBody
            val meta = response.meta

            // Success needs both meta.success and a body. A successful meta with a null body goes
            // to the failure branch.
            if (meta.success && dto != null) {
                val model = siteMapper.map(dto)
                emit(ApiResult.Success(model))
            } else {
                val error =
                    errorMapper.map(appError!!, meta.requestId, ErrorStrategy.CORNERSTONE)
                // The mapped API message is preferred, with errorMessage(response) as the
                // fallback.
                val message = error.apiMessage ?: errorMessage(response)
                emit(ApiResult.Failure(error, message))
            }
        } else {
            Logger2.log.error(exception.T)
        }
    }
}

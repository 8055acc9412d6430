/*
 * Fetches one site by reference from the LSA service and reports it as an Outcome. execute casts
 * its params to RefRequest and passes it to buildFlow. That flow runs findSiteExecuteCoroutine and
 * routes thrown errors to findSiteErrorHandler. loadAndMap sends the request with headers built
 * from the tokens and emits one Success or Failure.
 */
package app.cornerstone.usecase

import app.base.BaseUseCase
import app.mapper.ErrorResponseMapper
import app.mapper.SiteMapper
import app.model2.Site
import app.request.RefRequest
import apierrors.ApiErrorCode
import apierrors.ErrorStrategy
import auth.AuthFlowController
import timber.log.Timber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException
import app.lsa.LsaService
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams

/**
 * Retrieves a [Site] from the LSA service by reference.
 *
 * @constructor Sets up the base functionality and required dependencies.
 * @property lsaService Retrieves a site object from the LSA service.
 * @property authManager Manages the OpenID Connect authorization flow and tokens.
 * @property siteMapper Transforms the retrieved [app.branelia.Site] into a [Site].
 */
class GetItemByRefUseCase(
   val lsaService: LsaService,
   val authManager: AuthFlowController,
   val siteMapper: SiteMapper,
   val errorMapper: ErrorResponseMapper
) : BaseUseCase() {
   internal suspend fun loadAndMap(
       out: FlowCollector<Outcome<Site>>,
       params: RefRequest,
       exception: AuthorizationException?,
       accessToken: String?,
       idToken: String?)
   {
      Timber.d("Access token present: ${accessToken != null}")
      // An authorization exception is only logged, and no outcome is emitted for it.
      if (exception != null) {
         Timber.i(exception.errorDescription)
      } else {
         val headers = hashMapOf<String, String>()
         // Each header is added only when its token is non-null, so accessToken "abc" gives
         // Authorization "Bearer abc".
         accessToken?.let { headers["Authorization"] = "Bearer $it" }
         idToken?.let { headers["EndUser-Token"] = it }

         val result = lsaService.getSiteByRef(
            headers = headers,
            ref = params.ref)

         val value = result.body()
         if (result.isSuccessful && value != null) {
            val entity = siteMapper.map(value)
            // The mapper may return null for a site it cannot build; that case becomes a
            // MAPPER_INCOMPLETE_OBJECT failure with no message.
            if (entity != null) {
               out.emit(ApiResult.Success(entity))
            } else {
               val apiError = ApiErrorCode.MAPPER_INCOMPLETE_OBJECT
               out.emit(ApiResult.Failure(apiError, null))
            }
         } else {
            val error = errorMapper.map(
               result.errorBody()!!,
               result.code(),
               ErrorStrategy.CORNERSTONE
            )
            // The failure message prefers the mapped API message and falls back to
            // errorMessage(result).
            out.emit(ApiResult.Failure(error, error.apiMessage ?: errorMessage(result)))
         }
      }
   }
   internal fun buildFlow(request: RefRequest): Flow<Outcome<Site>> =
      flow { findSiteExecuteCoroutine(this, request) }
         .catch { e -> findSiteErrorHandler(this, e) }

   /**
    * A params value that is not a RefRequest, including null, throws on the cast here, before any
    * flow exists for catch to handle.
    */
   override suspend fun execute(
      params: UseCaseParams?): Flow<Outcome<Site>> =
      buildFlow(params as RefRequest)
}

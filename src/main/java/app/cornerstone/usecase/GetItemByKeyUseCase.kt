package app.cornerstone.usecase

import app.base.BaseUseCase
import app.mapper.ErrorResponseMapper
import app.mapper.OwnerMapper
import app.model2.KeyOwnership
import app.request.KeySnQuery
import app.branelia.OwnerRef
import auth.AuthFlowController
import apierrors.ErrorStrategy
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
 * Retrieves an [OwnerRef] from the LSA service by KeySN and maps it to a [KeyOwnership].
 *
 * @constructor Sets up the base functionality and required dependencies.
 * @property lsaService Retrieves the key owner from the LSA service.
 * @property authManager Manages the OpenID Connect authorization flow and tokens.
 * @property ownerMapper Transforms the retrieved [OwnerRef] into a [KeyOwnership].
 */
class GetItemByKeyUseCase(
    val lsaService: LsaService,
    val ownerMapper: OwnerMapper,
    val authManager: AuthFlowController,
    val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * Same contract as the site lookup: an auth exception is logged and nothing is emitted.
     */
    internal suspend fun loadAndMap(
        out: FlowCollector<Outcome<KeyOwnership>>,
        params: KeySnQuery,
        exception: AuthorizationException?,
        accessToken: String?,
        idToken: String?
    )
    {
        Timber.d("Access token present: ${accessToken != null}")
        if (exception != null) {
            Timber.i(exception.errorDescription)
        } else {
            val headers = HashMap<String, String>()
            accessToken?.let { headers["Authorization"] = "Bearer $it" }
            idToken?.let { headers["EndUser-Token"] = it }

            val result = lsaService.getOwnerByKeySn(
                headers = headers,
                keySN = params.keySN
            )

            val value = result.body()
            // An empty body on a successful status is handled as an error. Unlike the site lookup,
            // whatever the mapper returns is emitted as a success without a null check.
            if (result.isSuccessful && value != null)
                out.emit(ApiResult.Success(ownerMapper.map(value)))
            else {
                // Uses the FEDERATION error strategy, while the site and access point type lookups
                // use CORNERSTONE.
                val error = errorMapper.map(
                   result.errorBody()!!,
                   result.code(),
                   ErrorStrategy.FEDERATION
                )
                out.emit(ApiResult.Failure(error, error.apiMessage ?: errorMessage(result)))
            }
        }
    }

    /**
     * params must be a KeySnQuery. A wrong type throws during the cast, outside the flow, so
     * KeyAssignmentInfoErrorHandler never sees it.
     */
    override suspend fun execute(
        params: UseCaseParams?
    ): Flow<Outcome<KeyOwnership>> =
        (params as KeySnQuery).let { request ->
            flow { executeCoroutine(this, request) }
                .catch { e -> keyAssignmentInfoErrorHandler(this, e) }
        }
}

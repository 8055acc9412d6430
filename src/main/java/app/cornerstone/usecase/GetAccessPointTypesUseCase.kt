package app.cornerstone.usecase

import app.base.BaseUseCase
import app.mapper.ErrorResponseMapper
import app.mapper.IntItemListMapper
import app.model2.AccessPointType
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
 * Retrieves a [List] of [AccessPointType] from the LSA service.
 *
 * @constructor Sets up the base functionality and required dependencies.
 * @property lsaService Retrieves the access point types from the LSA service.
 * @property authManager Manages the OpenID Connect authorization flow and tokens.
 * @property intItemListMapper Transforms the retrieved [List] into a [List] of [AccessPointType].
 */
internal class GetAccessPointTypesUseCase(
    val lsaService: LsaService,
    val authManager: AuthFlowController,
    val intItemListMapper: IntItemListMapper,
    val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * Takes no request parameters; the call depends only on the tokens. An auth exception is
     * logged and nothing is emitted.
     */
    internal suspend fun loadAndMap(
        out: FlowCollector<Outcome<List<AccessPointType>>>,
        exception: AuthorizationException?,
        accessToken: String?,
        idToken: String?
    ) {
        Timber.d("Access token present: ${accessToken != null}")
        if (exception != null) {
            Timber.i(exception.errorDescription)
        } else {
            val headers = HashMap<String, String>()
            accessToken?.let { headers["Authorization"] = "Bearer $it" }
            idToken?.let { headers["EndUser-Token"] = it }

            val result = lsaService.getAccessPointTypes(headers = headers)

            // A successful status with an empty body is handled as an error rather than as an
            // empty list.
            val value = result.body()
            if (result.isSuccessful && value != null) {
                val list: List<AccessPointType> = intItemListMapper.map(value)
                out.emit(ApiResult.Success(list))
            } else {
                val error = errorMapper.map(
                   result.errorBody()!!,
                   result.code(),
                   ErrorStrategy.CORNERSTONE
                )
                out.emit(ApiResult.Failure(error, error.apiMessage ?: errorMessage(result)))
            }
        }
    }

    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<List<AccessPointType>>> =
        flow {
            // Loading is emitted before the configuration is collected, so collectors see it even
            // if auth never completes.
            emit(ApiResult.Loading)
            // Every configuration emission is handled, so one collection can load and emit more
            // than once.
            authManager.getConfiguration().collect(AccessPointTypesCollector(this@GetAccessPointTypesUseCase, this))
        }.catch { cause ->
            Timber.e(cause)
            // Any exception from upstream is logged and then handed to handleError, so collectors
            // get a failure outcome instead of the exception.
            handleError(this, cause)
        }
}

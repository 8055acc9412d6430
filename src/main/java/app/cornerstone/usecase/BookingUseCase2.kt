package app.cornerstone.usecase

import app.auth.AuthResult
import app.base.BaseUseCase
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import app.mapper.DetailedItemMapper
import app.mapper.ErrorResponseMapper
import app.model2.Cylinder
import app.request.KeySnRequest
import app.lsa.LsaService
import app.branelia.GateAccessPoint
import apierrors.ErrorStrategy
import auth.AuthFlowController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException
import timber.log.Timber

class BookingUseCase2(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val infoMapper: DetailedItemMapper,
    private val errorMapper: ErrorResponseMapper,
) : BaseUseCase() {

    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<Cylinder>> {
        // This is a hard cast that runs before the flow is built. A wrong params type throws from
        // execute itself, not inside the flow.
        val request = params as KeySnRequest
        // Exceptions thrown in this block are logged and turned into a Failure by
        // CylinderByKeyErrorHandler.
        return flow<Outcome<Cylinder>> {
            emit(ApiResult.Loading)

            authManager.getConfiguration()
                .collect { result ->
                    when (result) {
                        is AuthResult.Completed -> {
                            when {
                                result.accessToken != null && result.idToken != null -> {
                                    resolveBooking(
                                        collector = this@flow,
                                        request = request,
                                        exception = result.exception,
                                        accessToken = result.accessToken,
                                        idToken = result.idToken
                                    )
                                }
                                else -> {
                                    // If either token is missing, the session state is forwarded
                                    // to RecordStateCollector instead of calling the service.
                                    authManager.getSessionState().collect(RecordStateCollector(this@flow))
                                }
                            }
                        }
                        else -> {}
                    }
                }
        }.catch { cause ->
            CylinderByKeyErrorHandler(this@BookingUseCase2)(this, cause)
        }

    }

    suspend fun resolveBooking(
        collector: FlowCollector<Outcome<Cylinder>>,
        request: KeySnRequest ,
        exception: AuthorizationException?,
        accessToken: String?,
        idToken: String?,
    ) {
        Timber.d("Access token present: ${accessToken != null}")

        // An authorization exception ends the call after logging, and nothing is emitted for it.
        exception?.let {
            Timber.e(it.errorDescription)
            return
        }


        // A header is added only for a non-null token, even though the caller passes both
        // non-null.
        val mapHeaders = HashMap<String, String>()

        accessToken?.let {
            mapHeaders.put("Authorization", "Bearer " + it)
        }

        idToken?.let {
            mapHeaders.put("EndUser-Token", it)
        }

        val result = lsaService.getGateAccessPoint(
            headers = mapHeaders,
            snBody = request.getKeySN()
        )

        // The data must be a GateAccessPoint or null. Any other type throws ClassCastException.
        val dto = result.body() as GateAccessPoint?

        if (result.isSuccessful && dto != null) {
            // Success needs both result.isSuccessful and non-null data. A successful meta with null data
            // takes the failure path.
            collector.emit(ApiResult.Success(infoMapper.map(dto)))
        } else {
            // On that path result.errorBody() must be non-null. Its mapping uses the meta code and the
            // LOCK_INSTALLER strategy.
            val code = errorMapper.map(
                result.errorBody()!!,
                result.code(),
                ErrorStrategy.LOCK_INSTALLER
            )
            // The message falls back to errorMessage when the mapped code carries no apiMessage.
            collector.emit(
                ApiResult.Failure(
                    code,
                    code.apiMessage ?: errorMessage(result),
                )
            )
        }
    }

}

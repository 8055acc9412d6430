package app.cornerstone.usecase

import app.base.BaseUseCase
import logging.Logger2
import app.lsa.LsaService
import app.mapper.ErrorResponseMapper
import app.request.LockSwapRequest
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import apierrors.ErrorStrategy
import auth.AuthFlowController

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationException

/** Swaps an old lock for a new one at an access point through the LSA service. */
class LockMigrationUseCase(
    private val lsaService: LsaService,
    val authManager: AuthFlowController,
    private val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * If there is an auth error, only logs it.
     * Otherwise calls the service with the token headers and the lock ids of the request
     * and emits a success or a failure.
     */
    suspend fun migrateLock(
        collector: FlowCollector<Outcome<Any>>,
        request: LockSwapRequest,
        ex: AuthorizationException?,
        accessToken: String?,
        endUserToken: String?
    ) {
        // Logs only whether a token is present, never its value, so tokens stay out of the logs.
        Logger2.debug("Access token: " + if (accessToken != null) "***" else "null")
        // On an auth error only the log is written; no result is emitted and the service is not
        // called.
        ex?.also { error -> Logger2.error(error.errorDescription) }
            ?: run {
                val headers = hashMapOf<String, String?>()
                // A null token leaves its header out of the request.
                accessToken?.also { headers["Authorization"] = "Bearer $it" }
                endUserToken?.also { headers["EndUser-Token"] = it }
                val oldLockId: Long = request.oldLockId
                val newLockId: Long = request.newLockId
                val accessPointId: Long = request.accessPointId
                val response = lsaService.replaceLock(
                    headers = headers,
                    oldLockId = oldLockId,
                    newLockId = newLockId,
                    accessPointId = accessPointId
                )
                // Any 2xx status counts as success; the response body is never read.
                if (response.isSuccessful) {
                    // Success carries a bare Any() as a marker, with no payload.
                    collector.emit(ApiResult.Success(Any()))
                } else {
                    val apiError = errorMapper.map(
                        response.errorBody()!!,
                        response.code(),
                        ErrorStrategy.LOCK_INSTALLER
                    )
                    // The server's message is preferred; the response's own failure message is
                    // only the fallback.
                    var message = apiError.apiMessage
                    if (message == null) { message = errorMessage(response) }
                    collector.emit(ApiResult.Failure(apiError, message))
                }
            }
    }

    /**
     * Builds the flow that swaps the lock given by the params
     * and handles any error it throws.
     */
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<Any>> {
        // The cast runs outside the flow, so params that are not a LockSwapRequest throw from
        // execute itself instead of reaching the catch.
        val request = params as LockSwapRequest
        // The flow is cold: the swap runs only when the returned flow is collected.
        val flow = flow<Outcome<Any>> { this.ReplaceLockExecute(this@LockMigrationUseCase, request) }
        return flow.catch { cause -> ReplaceLockErrorHandler(this@LockMigrationUseCase)(this, cause) }
    }
}

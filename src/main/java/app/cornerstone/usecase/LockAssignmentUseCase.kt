/*
 * Builds a flow that assigns a lock to an access point through the LSA service, with
 * AssignLockExecuteSecond as its body and AssignLockExecuteErrorHandler catching its failures.
 * requestLockAssignment takes the tokens and any auth exception, builds the headers, posts the
 * lock and access point ids, and emits one Success or one Failure mapped with the lock installer
 * error strategy.
 */
package app.cornerstone.usecase

import app.base.BaseUseCase
import apierrors.ErrorStrategy
import app.mapper.ErrorResponseMapper
import app.request.LockAccessPointRequest
import retrofit2.Response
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

class LockAssignmentUseCase(
    val lsaService: LsaService,
    val authManager: AuthFlowController,
    val errorMapper: ErrorResponseMapper
) : BaseUseCase() {

    /**
     * Params that are null or not a LockAccessPointRequest throw on this cast before any flow
     * exists.
     */
    override suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>> =
        createFlow(params as LockAccessPointRequest)

    private fun createFlow(lockRequest: LockAccessPointRequest): Flow<Outcome<*>> = flow(
        AssignLockExecuteSecond(this, lockRequest)
    ).catch(AssignLockExecuteErrorHandler(this))

    suspend fun requestLockAssignment(
        flowCollector: FlowCollector<Outcome<Any>>,
        lockRequest: LockAccessPointRequest,
        authException: AuthorizationException?,
        accessToken: String?,
        idToken: String?
    ) {
        Logger2.debug("Access token present: ${accessToken != null}")
        // When an auth exception is present, the call only logs it and returns, so the collector
        // gets no outcome.
        if (authException != null) {
            Logger2.warn(authException.errorDescription)
            return
        }

        // A null token leaves its header out entirely. For example, with only an id token the map
        // holds a single EndUser-Token entry.
        val headers = HashMap<String, String?>()
        accessToken?.let {
            headers["Authorization"] = "Bearer $it"
        }
        idToken?.let {
            headers["EndUser-Token"] = it
        }
        val wrapper: Response<Unit> = lsaService.postLock(
            headers,
            lockRequest.lockId,
            lockRequest.accessPointId
        )
        if (wrapper.isSuccessful) {
            flowCollector.emit(ApiResult.Success(Any()))
        } else {
            val apiError = errorMapper.map(
                wrapper.errorBody()!!,
                wrapper.code(),
                ErrorStrategy.LOCK_INSTALLER
            )
            // The mapped API message is used first; only when it is null does the base class's
            // errorMessage for the response supply the text.
            val message = apiError.apiMessage ?: errorMessage(wrapper)
            flowCollector.emit(ApiResult.Failure(apiError, message))
        }
    }
}

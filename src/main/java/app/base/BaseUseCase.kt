package app.base

import apierrors.ApiErrorCode
import app.result.ApiResult
import app.result.Outcome
import app.usecase.UseCaseParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import network.NoConnectivityException
import retrofit2.Response

abstract class BaseUseCase {

    abstract suspend fun execute(params: UseCaseParams?): Flow<Outcome<*>>

    suspend operator fun invoke(params: UseCaseParams?): Flow<Outcome<*>> = execute(params)

    /** Emits a failure for an exception thrown upstream: no connection, or GENERIC with its message. */
    suspend fun handleError(collector: FlowCollector<ApiResult<Nothing>>, t: Throwable) {
        if (t is NoConnectivityException) {
            collector.emit(ApiResult.Failure(ApiErrorCode.NO_INTERNET_CONNECTION, null))
        } else {
            collector.emit(ApiResult.Failure(ApiErrorCode.GENERIC, t.message))
        }
    }

    /** The message of a failed response when its error code carries none. */
    fun errorMessage(response: Response<*>): String = "${response.code()} ${response.message()}"
}

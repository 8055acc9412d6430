package app.result

import apierrors.ApiErrorCode

/**
 * What a use case's flow emits. Empty means the session ended (no tokens: back to the login);
 * Idle is what the sign-out flow emits when it is done.
 */
sealed class Outcome<out T> {
    object Empty : Outcome<Nothing>()

    object Idle : Outcome<Nothing>()
}

/** The states of one call: Loading, then Success with its data (which may be null) or Failure. */
sealed class ApiResult<out T> : Outcome<T>() {
    object Loading : ApiResult<Nothing>()

    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Failure(val apiError: ApiErrorCode, val apiMessage: String?) : ApiResult<Nothing>()
}

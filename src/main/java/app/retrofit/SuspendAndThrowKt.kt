package app.retrofit

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

 suspend fun <T> suspendAndThrow(e: Exception): T {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            // Always suspend first, then resume with the exception from a dispatched task
            continuation.intercepted().resumeWithException(e)
        }
        // Returning the marker makes the caller always suspend; the exception only arrives once
        // the dispatched task resumes it.
        COROUTINE_SUSPENDED
    }
}

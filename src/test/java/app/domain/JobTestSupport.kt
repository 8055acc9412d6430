/*
 * Shared helpers for the job tests. Tokens is an AuthFlowController that returns fixed tokens and
 * does nothing else, and Alice is its signed-in instance. lsaService builds the app's LsaService
 * over the app's own interceptors and the Jackson settings from ErrorMappingTest. awaitMain lets
 * tests wait for background work by running the main looper until a condition holds.
 */
package app.domain

import android.app.Activity
import android.os.Looper
import app.auth.AuthResult
import app.lsa.LsaService
import app.result.Outcome
import auth.AuthFlowController
import backend.BackendStub
import callbacks.AuthCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import network.ApiInterceptor
import network.ConnectivityInterceptor
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/** Hands out fixed tokens; its sign-out flow emits Idle. */
open class Tokens(val access: String?, val id: String?) : AuthFlowController {
    /**
     * Emits one Completed result with the given access and id tokens and a null third value. A
     * null id lets tests reach the path where the session has ended.
     */
    override fun getConfiguration(): Flow<AuthResult> = flowOf(AuthResult.Completed(access, id, null))
    override fun getSessionState(): Flow<Outcome<*>> = flowOf(Outcome.Idle)
    override fun attachActivity(activity: Activity) {}
    /**
     * Always reports authorizing; the remaining callbacks do nothing.
     */
    override fun isAuthorizing() = true
    override fun reset() {}
    override fun launchAuth(activity: Activity, authCallback: AuthCallback) {}
    override fun bindLoginActivity(activity: Activity) {}
    override fun cancel() {}
    override fun prepareBrowser(activity: Activity) {}
}

/** What the job tests share: the signed-in user "alice", and the app's LsaService pointed at the backend stand-in. */
object Alice : Tokens("access-alice", "alice")

fun lsaService(stub: BackendStub): LsaService {
    /**
     * OkHttp runs application interceptors in the order they were added, so the connectivity check
     * comes before ApiInterceptor.
     */
    val client = OkHttpClient.Builder()
        .addInterceptor(ConnectivityInterceptor(RuntimeEnvironment.getApplication()))
        .addInterceptor(ApiInterceptor()).build()
    return Retrofit.Builder().client(client).baseUrl(stub.lsaUrl())
        .addConverterFactory(JacksonConverterFactory.create(ErrorMappingTest.mapper().objectMapper))
        .build().create(LsaService::class.java)
}

/** Runs the main looper until [done] holds. */
fun <T> awaitMain(value: () -> T, done: (T) -> Boolean): T {
    // The wait is capped at ten seconds. The last value is returned even if done never held, so
    // callers must assert on the result.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end && !done(value())) {
        // idle runs every task posted to the main looper; the sleep gives background threads time
        // to post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    return value()
}

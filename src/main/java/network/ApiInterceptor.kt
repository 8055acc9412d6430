package network

import okhttp3.Interceptor
import okhttp3.Response

/** Asks every backend for JSON; the token headers come with each call (see LsaService). */
class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}

package network

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Interceptor
import okhttp3.Response

/** Fails a call at once with NoConnectivityException when the device has no network. */
class ConnectivityInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        val info = manager?.activeNetworkInfo
        @Suppress("DEPRECATION")
        if (info == null || !info.isConnected) throw NoConnectivityException()
        return chain.proceed(chain.request())
    }
}

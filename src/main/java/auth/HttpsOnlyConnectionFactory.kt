/*
 * Opens connections for AppAuth only over HTTPS. Any other scheme throws IllegalArgumentException
 * before a URL is built. The connection it returns has a 15 s connect timeout and a 10 s read
 * timeout, and does not follow redirects.
 */
package auth

import android.net.Uri
import net.openid.appauth.connectivity.ConnectionBuilder
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

class HttpsOnlyConnectionFactory : ConnectionBuilder {

    private val connectTimeoutMillis = TimeUnit.SECONDS.toMillis(15).toInt()
    private val readTimeoutMillis = TimeUnit.SECONDS.toMillis(10).toInt()
    private val httpsScheme = "https"

    @Throws(IOException::class)
    override fun openConnection(uri: Uri): HttpURLConnection {
        // The comparison is case-sensitive, so a null or uppercase scheme is rejected.
        if (httpsScheme != uri.scheme) {
            throw IllegalArgumentException(String.format("only https connections are permitted"))
        }
        val url = URL(uri.toString())
        return (url.openConnection() as HttpsURLConnection)
            .apply {
                connectTimeout = connectTimeoutMillis
                readTimeout = readTimeoutMillis
                instanceFollowRedirects = false
            }
    }
}

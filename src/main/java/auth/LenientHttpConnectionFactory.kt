/*
 * Opens HTTP or HTTPS connections for AppAuth and throws IllegalArgumentException for other
 * schemes. For HTTPS it sets the hostname verifier held in the field and, when TLS setup succeeds,
 * a socket factory from a TLS context initialised with TrustAllCertManager. Both kinds get 15 s
 * connect and 10 s read timeouts, with redirects not followed.
 */
package auth

import android.net.Uri
import net.openid.appauth.connectivity.ConnectionBuilder
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

class LenientHttpConnectionFactory : ConnectionBuilder {

    private val hostnameVerifier: HostnameVerifier = TrustAllHostnameVerifier()
    private val connectTimeoutMillis = TimeUnit.SECONDS.toMillis(15).toInt()
    private val readTimeoutMillis = TimeUnit.SECONDS.toMillis(10).toInt()
    private val httpScheme = "http"
    private val httpsScheme = "https"

    @Throws(IOException::class)
    override fun openConnection(uri: Uri): HttpURLConnection {
        // This check is case-sensitive while the branch below ignores case, so only lowercase
        // schemes get past here.
        if (!(httpScheme == uri.scheme || httpsScheme == uri.scheme)) {
            throw IllegalArgumentException(String.format("scheme or uri must be http or https"))
        }
        val connection: HttpURLConnection

        if (uri.scheme.equals(httpsScheme, ignoreCase = true)) {
            var socketFactory: SSLSocketFactory? = null
            try {
                val sslContext = SSLContext.getInstance("TLS")
                val trustManagers = arrayOf<TrustManager>(TrustAllCertManager())
                sslContext.init(null, trustManagers, SecureRandom())
                socketFactory = sslContext.socketFactory
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val url = URL(uri.toString())
            connection = url.openConnection() as HttpsURLConnection
            (connection as HttpsURLConnection).hostnameVerifier = hostnameVerifier
            if (socketFactory != null) {
                (connection as HttpsURLConnection).sslSocketFactory = socketFactory
            }
        } else {
            val url = URL(uri.toString())
            connection = url.openConnection() as HttpURLConnection
        }
        connection.connectTimeout = connectTimeoutMillis
        connection.readTimeout = readTimeoutMillis
        connection.instanceFollowRedirects = false
        return connection
    }
}

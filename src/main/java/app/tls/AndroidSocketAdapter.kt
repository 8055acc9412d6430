/*
 * Adapts OkHttp's SocketAdapter to Android's SSLSockets API on API 29 and above, turning on
 * session tickets and ALPN names before the handshake and reading the negotiated protocol
 * afterwards.
 */
package app.tls

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.Protocol
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
internal class AndroidSocketAdapter : SocketAdapter {
  override fun matchesSocket(socket: SSLSocket) = SSLSockets.isSupportedSocket(socket)

  @SuppressLint("NewApi")
  override fun getSelectedProtocol(socket: SSLSocket): String? {
    return try {
      val protocol = socket.applicationProtocol
      // Both null and empty map to null, so callers get one "nothing negotiated" value.
      if (protocol == null || protocol == "") null else protocol
    } catch (ignored: UnsupportedOperationException) {
      // A socket that cannot report a protocol is treated as having negotiated none.
      null
    }
  }

  override fun isSupported() = Platform.isAndroid && Build.VERSION.SDK_INT >= 29

  @SuppressLint("NewApi")
  override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    try {
      SSLSockets.setUseSessionTickets(socket, true)
      val sslParameters = socket.sslParameters

      // The change is made on the copy held in sslParameters and takes effect only when assigned
      // back below.
      sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()

      socket.sslParameters = sslParameters
    } catch (iae: IllegalArgumentException) {
      // Callers receive the failure as an I/O error while the original cause is kept.
      throw IOException("Android internal error", iae)
    }
  }
}

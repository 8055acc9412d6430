/*
 * Implements OkHttp's SocketAdapter for BouncyCastle JSSE sockets, setting ALPN names on the
 * socket's parameters and reading back the negotiated protocol. The companion FACTORY lets a
 * deferred adapter build an instance only for BCSSLSocket instances while the BouncyCastle
 * platform is supported.
 */
package app.tls

import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.Protocol
import javax.net.ssl.SSLSocket

internal class BouncyCastleSocketAdapter : SocketAdapter {
  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // Unchecked cast throws ClassCastException for a non-BouncyCastle socket, so check matchesSocket
    // first.
    val protocol = (socket as BCSSLSocket).applicationProtocol
    // Null and empty both map to null, so callers get one "nothing negotiated" value.
    return if (protocol == null || protocol == "") null else protocol
  }

  override fun isSupported() = BouncyCastlePlatform.isSupported

  override fun matchesSocket(socket: SSLSocket): Boolean = socket is BCSSLSocket

  override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    // Other socket types are left unchanged, with no exception.
    if (matchesSocket(socket)) {
      val bouncyCastleSocket = socket as BCSSLSocket

      // The parameters are read, changed and assigned back as a whole, because the change takes
      // effect only through the setter.
      val parameters = bouncyCastleSocket.parameters
      parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
      bouncyCastleSocket.parameters = parameters
    }
  }

  companion object {
    @JvmField
    val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
      // Both checks must pass before create is called, so the adapter it returns never meets an
      // unsupported platform.
      override fun matchesSocket(socket: SSLSocket): Boolean =
        BouncyCastlePlatform.isSupported && socket is BCSSLSocket

      override fun create(socket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
    }
  }
}

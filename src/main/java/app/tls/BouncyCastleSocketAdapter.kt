package app.tls

import app.platform.BouncyCastlePlatform
import app.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket
import pf.w
import javax.net.ssl.SSLSocket

internal class BouncyCastleSocketAdapter : SocketAdapter {
  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // Unchecked cast throws ClassCastException for a non-BouncyCastle socket, so check isSupported
    // first.
    val protocol = (socket as BCSSLSocket).applicationProtocol
    return if (protocol == null || protocol == "") null else protocol
  }

  override fun isPlatformAvailable() = BouncyCastlePlatform.isAvailable

  override fun isSupported(socket: SSLSocket): Boolean = socket is BCSSLSocket

  override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<w>) {
    // Non-BouncyCastle sockets are skipped silently, leaving ALPN unset.
    if (isSupported(socket)) {
      val bouncyCastleSocket = socket as BCSSLSocket

      // Parameters are read, edited and written back so the protocol list applies.
      val parameters = bouncyCastleSocket.parameters
      parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
      bouncyCastleSocket.parameters = parameters
    }
  }

  companion object {
    @JvmField
    val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
      // Needs the provider present as well as a BouncyCastle socket.
      override fun isSupported(socket: SSLSocket): Boolean =
        BouncyCastlePlatform.isAvailable && socket is BCSSLSocket

      override fun create(socket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
    }
  }
}

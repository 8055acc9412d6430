package app.tls

import app.platform.ConscryptPlatform
import app.platform.Platform
import org.conscrypt.Conscrypt
import pf.w
import javax.net.ssl.SSLSocket

/**
 * Conscrypt support.
 */
internal class ConscryptSocketAdapter : SocketAdapter {
  override fun isSupported(socket: SSLSocket) = Conscrypt.isConscrypt(socket)

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // Gives null for a non-Conscrypt socket instead of failing.
    return if (isSupported(socket)) Conscrypt.getApplicationProtocol(socket) else null
  }

  override fun isPlatformAvailable() = ConscryptPlatform.isAvailable

  override fun configureTls(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<w>
  ) {
    if (isSupported(socket)) {
      // Tickets and ALPN are set only on Conscrypt sockets; others stay untouched.
      Conscrypt.setUseSessionTickets(socket, true)
      Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toTypedArray())
    }
  }

  companion object Factory : DeferredSocketAdapter.Factory {
    override fun isSupported(socket: SSLSocket): Boolean {
      // Provider availability is checked before the socket itself.
      return ConscryptPlatform.isAvailable && Conscrypt.isConscrypt(socket)
    }

    override fun create(socket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
  }
}

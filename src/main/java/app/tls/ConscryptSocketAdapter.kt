/*
 * Implements OkHttp's SocketAdapter for Conscrypt sockets, turning on session tickets and ALPN
 * names through Conscrypt's static helpers and reading the negotiated protocol. The companion
 * Factory allows creation only when Conscrypt is supported and the socket is a Conscrypt socket.
 */
package app.tls

import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import org.conscrypt.Conscrypt
import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/**
 * Conscrypt support.
 */
internal class ConscryptSocketAdapter : SocketAdapter {
  override fun matchesSocket(socket: SSLSocket) = Conscrypt.isConscrypt(socket)

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // A non-Conscrypt socket yields null and is never passed to Conscrypt.
    return if (matchesSocket(socket)) Conscrypt.getApplicationProtocol(socket) else null
  }

  override fun isSupported() = ConscryptPlatform.isSupported

  override fun configureTlsExtensions(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // Other socket types are skipped without error.
    if (matchesSocket(socket)) {
      Conscrypt.setUseSessionTickets(socket, true)
      Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toTypedArray())
    }
  }

  companion object Factory : DeferredSocketAdapter.Factory {
    override fun matchesSocket(socket: SSLSocket): Boolean {
      // The platform check comes first, so sockets are only inspected once Conscrypt is supported.
      return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(socket)
    }

    override fun create(socket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
  }
}

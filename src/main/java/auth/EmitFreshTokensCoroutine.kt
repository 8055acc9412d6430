/*
 * Asks the stored auth state for an action with fresh tokens, using no client authentication.
 * Results reach the producer through a TokenResponseCallback built from this manager and the
 * collector.
 */
package auth

import app.auth.AuthResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.openid.appauth.NoClientAuthentication
import timber.log.Timber
import java.util.Collections

internal suspend fun AuthManager.emitFreshTokens(collector: ProducerScope<AuthResult>) {
    val prevRefreshToken = storage.load().refreshToken
    val clientAuth = NoClientAuthentication.INSTANCE
    if (prevRefreshToken != null) Timber.d("Refresh token: ***")

    val currentAuthState = sessionStore.load()
    val service = authService
    val callback: TokenResponseCallback = TokenResponseCallback(this, collector)
    val additionalParameters = Collections.emptyMap<String, String>()

    // Refreshes first when a refresh was asked for or the access token expires within a minute.
    currentAuthState.performActionWithFreshTokens(service, clientAuth, additionalParameters, callback)
    // Suspends until the channel closes, so the callback can still send after the request call
    // returns.
    collector.awaitClose {}
}

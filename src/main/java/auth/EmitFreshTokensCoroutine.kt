package auth

import android.text.TextUtils
import gf.a
import gf.o_2
import java.util.Collections

internal suspend fun AuthManagerImpl.emitFreshTokens(collector: o_2) {
    val prevRefreshToken = storage.load().refreshToken
    val clientAuth = lf.h_2()
    if (prevRefreshToken != null) kh.a_2.a.a("Refresh token: ***")

    val currentAuthState = sessionStore.load()
    val service = authService
    val callback: TokenResponseCallback = TokenResponseCallback(this, collector)
    val additionalParameters = Collections.emptyMap<String, String>()

    d.e_2.g(service, "service cannot be null")
    d.e_2.g(additionalParameters, "additional params cannot be null")
    if (currentAuthState.j || (if (currentAuthState.b() == null) currentAuthState.a() == null else currentAuthState.b()!! <= System.currentTimeMillis() + 60000L)) {
        if (currentAuthState.a == null) {
            val ex = net.openid.appauth.c_2.h(
                net.openid.appauth.c_2.a_2.b,
                IllegalStateException("No refresh token available and token have expired")
            )
            callback.a(null, null, ex)
        } else {
            d.e_2.g(currentAuthState.h, "pending actions sync object cannot be null")
            // A refresh already in flight only needs this callback queued.
            var alreadyPending = false
            synchronized(currentAuthState.h) {
                val pendingActions = currentAuthState.i
                if (pendingActions != null) {
                    pendingActions.add(callback)
                    alreadyPending = true
                } else {
                    val list = ArrayList<net.openid.appauth.b_2.a_2>()
                    currentAuthState.i = list
                    list.add(callback)
                }
            }
            if (!alreadyPending) {
                if (currentAuthState.a == null) {
                    throw IllegalStateException("No refresh token available for refresh request")
                } else if (currentAuthState.d_4 == null) {
                    throw IllegalStateException("No authorization configuration available for refresh request")
                } else {
                    currentAuthState.d_4!!.S.let { configurationParams ->
                        net.openid.appauth.h_2.a_2(configurationParams.a, configurationParams.b).run {
                            d.e_2.f("refresh_token", "grantType cannot be null or empty")
                            this.d_4 = "refresh_token"
                            if (!TextUtils.isEmpty(null)) {
                                throw NullPointerException()
                            }
                            this.f = null
                            val str = currentAuthState.a
                            if (str != null) {
                                d.e_2.f(str, "refresh token cannot be empty if defined")
                            }
                            this.h = str
                            this.j = lf.a_2.b(additionalParameters, net.openid.appauth.h_2.k)
                            service.c(this.a(), clientAuth, net.openid.appauth.a_2(currentAuthState))
                        }
                    }
                }
            }
        }
    } else callback.a(currentAuthState.a(), currentAuthState.d(), null)
    collector.a {}
}

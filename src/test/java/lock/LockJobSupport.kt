package lock

import android.app.Activity
import app.start.AppStart
import backend.BackendStub
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.net.HttpURLConnection
import java.net.URL

/** One call to the backend stand-in's LSA server as [user]: how the lock tests set and read its state. */
fun BackendStub.call(user: String, method: String, path: String): JsonNode =
    (URL(lsaUrl() + path).openConnection() as HttpURLConnection).run {
        requestMethod = method
        setRequestProperty("EndUser-Token", user)
        val body = inputStream.use { it.readBytes() }
        ObjectMapper().readTree(if (body.isEmpty()) "{}".toByteArray() else body)
    }

fun AppStart.tempSignIn(): Activity { // TEMP until AppStart.signIn works
    val config = net.openid.appauth.AuthorizationServiceConfiguration(android.net.Uri.parse("https://localhost/a"), android.net.Uri.parse("https://localhost/t"))
    val req = net.openid.appauth.TokenRequest.Builder(config, "c").setGrantType("refresh_token").setRefreshToken("r").build()
    val resp = net.openid.appauth.TokenResponse.Builder(req).setAccessToken("alice").setIdToken("alice").setTokenType("Bearer")
        .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
    val state = net.openid.appauth.AuthState(config).apply { update(resp, null) }
    app.getSharedPreferences("AuthState", 0).edit().putString("state", state.jsonSerializeString()).commit()
    trust("CX-1001").prefs.edit().putString("CALNOLIX_ID", "CX-1001").putBoolean("USER_IS_INSTALLER", true).commit()
    val login = launch()
    return next(next(login)!!)!!
}

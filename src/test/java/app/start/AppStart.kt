package app.start

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import app.domain.awaitMain
import auth.AppConfig
import auth.LenientHttpConnectionFactory
import auth.SessionStore
import backend.BackendStub
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.login.LoginActivity
import com.google.firebase.provider.FirebaseInitProvider
import identity.IdentityStub
import net.openid.appauth.AuthorizationManagementActivity
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.lang.ref.WeakReference
import java.security.KeyStore
import java.util.concurrent.atomic.AtomicReference

/**
 * Test helper shared by the job tests: the backend and identity stand-ins, the app started from the
 * manifest's launcher, and a user signed in through the app's own sign-in (login button, AppAuth,
 * redirect, token exchange, ZalmeRioActivity's routing), the browser's part played here.
 */
class AppStart(
    val backend: BackendStub = BackendStub.start().pointApp(),
    val identity: IdentityStub = IdentityStub(0)
) : AutoCloseable {
    init {
        System.setProperty("cornerstone.auth.endpoint", "https://localhost:${identity.port()}/authorize")
        System.setProperty("cornerstone.token.endpoint", "https://localhost:${identity.port()}/token")
        AppConfig.instanceRef = WeakReference(null)
        trustIdentityCertificate
    }

    val app get() = RuntimeEnvironment.getApplication()

    val prefs get() = app.getSharedPreferences(app.packageName + "_preferences", 0)

    override fun close() {
        identity.close()
        backend.close()
    }

    /** Starts the app as Android does and returns the screen its launcher hands on to (the login screen). */
    fun launch(): LoginActivity {
        // The session store is a process-wide singleton: a new process starts without one.
        @Suppress("UNCHECKED_CAST")
        (SessionStore::class.java.getDeclaredField("instanceRef").apply { isAccessible = true }.get(null)
            as AtomicReference<WeakReference<SessionStore>>).set(WeakReference(null))
        installBrowser()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.calnolix.cornerstone.firebaseinitprovider")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    /** Records calnolix ids as trusted on this device, as a finished phone verification leaves them. */
    fun trust(vararg calnolixIds: String) = apply {
        prefs.edit().putString("TRUSTED_USERS", JSONArray(calnolixIds.toList()).toString()).commit()
    }

    /**
     * Taps the login button, signs [user] in at the identity stand-in (the redirect it answers may be
     * changed by [redirect]) and returns the screen ZalmeRioActivity routes to, or ZalmeRioActivity
     * itself when it shows a dialog instead.
     */
    fun signIn(user: String, redirect: (Uri) -> Uri = { it }): Activity {
        val login = launch()
        login.findViewById<View>(R.id.login_button)!!.performClick()
        // Every start is recorded as one for a result too: the one AppAuth's activity gets is the sign-in's.
        var request: IntentForResult? = null
        awaitMain({
            request ?: shadowOf(login).nextStartedActivityForResult
                ?.takeIf { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
                .also { request = it }
        }) { it != null }
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request!!.intent).setup()
        val page = shadowOf(management.get()).nextStartedActivity.data!!
        management.pause().stop()
        val answer = LenientHttpConnectionFactory().openConnection(page.buildUpon().appendQueryParameter("username", user).build())
        val location = redirect(Uri.parse(answer.getHeaderField("Location")))
        answer.disconnect()
        // Android hands the redirect to the activity that declares it, which hands it to AppAuth.
        val receiver = startResolved(Intent(Intent.ACTION_VIEW, location).addCategory(Intent.CATEGORY_BROWSABLE))
        // The browser had covered AppAuth's activity; the redirect brings it back with the new intent.
        management.newIntent(shadowOf(receiver).nextStartedActivity).restart().resume()
        shadowOf(app).clearNextStartedActivities()
        shadowOf(login).receiveResult(request!!.intent, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
        return next(next(login)!!) ?: throw AssertionError("sign-in ended on " + ShadowDialog.getLatestDialog())
    }

    /** The identity server goes away with the tokens due for a refresh: the next call gets none. */
    fun endSession() {
        identity.close()
        SessionStore.getInstance(app).getCurrent().setNeedsTokenRefresh(true)
    }

    /**
     * Waits until [from] starts an activity or shows a new dialog; returns the started activity, built,
     * or [from] when it showed a dialog, or null when nothing happened.
     */
    fun next(from: Activity): Activity? {
        val before = ShadowDialog.getLatestDialog()
        val shown = { (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it !== before && it.isShowing } }
        val started = awaitMain({ shadowOf(from).peekNextStartedActivity() }) { it != null || shown() != null }
            ?: return from.takeIf { shown() != null }
        shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started)
            .setup().get()
    }

    private fun startResolved(intent: Intent): Activity {
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity::class.java), intent).setup().get()
    }

    companion object {
        /** The device trusts the identity stand-in's certificate, as a test device trusts a test server's. */
        private val trustIdentityCertificate by lazy {
            val pass = "stubpass".toCharArray()
            val stub = KeyStore.getInstance("PKCS12")
            IdentityStub::class.java.getResourceAsStream("localhost.p12")!!.use { stub.load(it, pass) }
            val trusted = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            trusted.setCertificateEntry("identity", stub.getCertificate("localhost"))
            val file = File.createTempFile("trusted", ".p12").apply { deleteOnExit() }
            file.outputStream().use { trusted.store(it, pass) }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", String(pass))
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
    }

    /** A browser, as AppAuth looks for one: a VIEW activity for http and https. */
    private fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            versionName = "1"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
        })
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }
}

/*
 * Drives the app's sign-in from the launcher for one user per test through AppStart, then checks
 * where the routing lands, whether the session store still holds an authorized session, and which
 * dialog is shown. AppStart.trust writes the trusted-ids preference before signing in, and only
 * then does routing skip phone verification. Dialog checks read the message view of the latest
 * AlertDialog. Confirming that dialog's positive button and then calling AppStart.next must open
 * the login screen.
 */
package app.signin

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import app.domain.awaitMain
import app.start.AppStart
import auth.SessionStore
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.login.LoginActivity
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioActivity
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** The sign-in jobs, from the launcher: AppAuth's code flow on the identity stand-in, then ZalmeRioActivity's routing. */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {
    private val start = AppStart()

    @After
    fun stop() = start.close()

    /**
     * Casting to AlertDialog fails when no dialog has been shown, or when the latest one is of
     * another kind, so a missing dialog fails the test here.
     */
    private fun dialogText(): String =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Reads the process-wide store at call time, so a sign-out done by a screen shows up as false.
     */
    private fun authorized() = SessionStore.getInstance(start.app).getCurrent().isAuthorized

    @Test
    fun trustedUserWithoutActivityReachesMyNows() {
        // Trusting the id before sign-in is what sends this user past phone verification to the
        // list screen.
        val screen = start.trust("CX-1002").signIn("bob")
        assertEquals(AlbeRexActivity::class.java, screen.javaClass)
        assertTrue(authorized())
        assertEquals("CX-1002", start.prefs.getString("CALNOLIX_ID", null))
    }

    @Test
    fun trustedUserBookedOnReachesWorkInProgress() {
        // Books the user on through the backend's REST endpoint, with the user name as the token
        // header, so that the routing finds an active booking and opens work in progress.
        val bookOn = URL(start.backend.lsaUrl() + "sites/101/book-on?nowId=NOW-1001").openConnection() as HttpURLConnection
        bookOn.requestMethod = "POST"
        bookOn.setRequestProperty("EndUser-Token", "alice")
        // Anything but 200 means the booking was not made, and the screen check below would then
        // fail for the wrong reason.
        assertEquals(200, bookOn.responseCode)
        val screen = start.trust("CX-1001").signIn("alice")
        assertEquals(WorkInProgressActivity::class.java, screen.javaClass)
    }

    @Test
    fun untrustedUserIsSentToPhoneVerification() {
        // The same user as in the first test, but with no trusted id recorded, so verification
        // comes first.
        val screen = start.signIn("bob")
        assertEquals(PhoneVerificationActivity::class.java, screen.javaClass)
    }

    @Test
    fun helpdeskAccountIsSentToPhoneVerificationToo() {
        val screen = start.signIn("helpdesk")
        assertEquals(PhoneVerificationActivity::class.java, screen.javaClass)
    }

    @Test
    fun suspendedUserIsSignedOutWithTheLogOutDialog() {
        // When routing shows a dialog, signIn returns ZalmeRioActivity itself rather than a next
        // screen.
        val screen = start.signIn("carol")
        assertEquals(ZalmeRioActivity::class.java, screen.javaClass)
        assertEquals(screen.getString(R.string.user_suspended), dialogText())
        // The session is already dropped while the dialog is still up, before the user confirms
        // it.
        assertFalse(authorized())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java, start.next(screen)!!.javaClass)
    }

    @Test
    fun signOutFromTheMenuReturnsToLogin() {
        val screen = start.signIn("bob")
        // A MenuBuilder filled by the screen's own onCreateOptionsMenu lets the test fire the
        // log-out item as a tap would.
        val menu = MenuBuilder(screen).also { screen.onCreateOptionsMenu(it) }
        // Log-out asks for confirmation in a dialog, and its positive button confirms it.
        menu.performIdentifierAction(R.id.log_out_action, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java, start.next(screen)!!.javaClass)
        assertFalse(authorized())
    }

    @Test
    fun refusedCodeShowsSessionExpired() {
        val screen = start.signIn("bob") { Uri.parse(it.toString().replace(Regex("code=[^&]+"), "code=forged")) }
        assertEquals(ZalmeRioActivity::class.java, screen.javaClass)
        assertEquals(screen.getString(R.string.session_expired), dialogText())
        assertFalse(authorized())
    }

    @Test
    fun tokenOfAnUnknownUserIsRefusedWithUserNotFound() {
        val screen = start.signIn("dave")
        assertEquals(ZalmeRioActivity::class.java, screen.javaClass)
        assertEquals(screen.getString(R.string.user_not_found), dialogText())
        assertFalse(authorized())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java, start.next(screen)!!.javaClass)
    }

    @Test
    fun registerButtonOpensTheSignUpPage() {
        val login = start.launch()
        // The condition never holds, so awaitMain runs the main looper for its whole span before
        // the tap, letting the login screen's pending start-up work finish.
        awaitMain({ login }) { false }.findViewById<View>(R.id.register_button)!!.performClick()
        val page = shadowOf(login).nextStartedActivity
        // The sign-up page opens in the browser that AppStart installs, which is identified by its
        // package.
        assertEquals("org.example.browser", page.`package`)
        // The page must ask for registration and a fresh login for the app's own client id.
        assertEquals("true", page.data!!.getQueryParameter("lckRegister"))
        assertEquals("login", page.data!!.getQueryParameter("prompt"))
        assertEquals("cornerstone-app", page.data!!.getQueryParameter("client_id"))
    }
}

/*
 * Runs the phone verification screen against the test backend, which records each code it sends so
 * a test can read it. The tests cover a wrong code followed by the right one, and a code request
 * after the session has ended. They also cover a code filled in from an SMS through the consent
 * flow, and the resend timer. Each test gets a fresh AppStart, which is closed afterwards.
 */
package app.account

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.domain.awaitMain
import app.start.AppStart
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Phone verification, reached by signing in an untrusted user: code request, verification, resend timer. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationJobTest {
    private val start = AppStart()

    @After
    fun stop() = start.close()

    /**
     * Polls the backend until it holds a code for the user that differs from old. With old null
     * any code counts; passing the previous code waits for a new one.
     */
    private fun code(user: String, old: String? = null) = awaitMain({ start.backend.lastCode(user) }) { it != null && it != old }!!

    @Test
    fun verifyingTheSentCodeTrustsTheUserAndOpensWorkInProgress() {
        // Books this user on to a site before signing in. In this test verification ends at
        // WorkInProgressActivity, while the SMS test, which has no book-on, ends at
        // AlbeRexActivity.
        val bookOn = URL(start.backend.lsaUrl() + "sites/101/book-on?nowId=NOW-1001").openConnection() as HttpURLConnection
        bookOn.requestMethod = "POST"
        bookOn.setRequestProperty("EndUser-Token", "alice")
        assertEquals(200, bookOn.responseCode)
        val screen = start.signIn("alice") as PhoneVerificationActivity
        val sent = code("alice")
        val field = screen.findViewById<EditText>(R.id.phone_verification_field)!!
        val verify = screen.findViewById<Button>(R.id.phone_verification_button)!!
        field.setText("  ")
        assertFalse(verify.isEnabled)
        // Picks a six-digit code that cannot equal the one sent, so the first attempt is sure to
        // be rejected.
        field.setText(if (sent == "000000") "111111" else "000000")
        verify.performClick()
        val error = awaitMain({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it?.isShowing == true }!!
        assertTrue(error.findViewById<TextView>(android.R.id.message)!!.text.isNotEmpty())
        assertTrue(verify.isEnabled)
        error.dismiss()
        field.setText(sent)
        verify.performClick()
        assertEquals(WorkInProgressActivity::class.java, start.next(screen)!!.javaClass)
        // Success also stores the user's id in the TRUSTED_USERS preference as a JSON array.
        assertEquals("[\"CX-1001\"]", start.prefs.getString("TRUSTED_USERS", null))
    }

    @Test
    fun codeRequestWithoutFreshTokensShowsSessionExpired() {
        start.signIn("bob")
        code("bob")
        // The session is ended before the new screen starts. Its code request then yields the
        // session expired dialog.
        start.endSession()
        val screen = Robolectric.buildActivity(PhoneVerificationActivity::class.java).setup().get()
        val expired = awaitMain({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it?.isShowing == true }!!
        assertEquals(screen.getString(R.string.session_expired), expired.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun smsCodeReadWithConsentIsVerified() {
        val screen = start.signIn("bob")
        val sent = code("bob")
        // Play services' consent screen, and the broadcast it sends when an SMS arrives.
        val consent = ComponentName("com.google.android.gms", "com.google.android.gms.auth.api.phone.Consent")
        // Registering the consent activity lets the intent carried in the broadcast resolve when
        // the screen starts it.
        shadowOf(start.app.packageManager).addActivityIfNotPresent(consent)
        shadowOf(start.app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        start.app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(Bundle().apply {
            putParcelable(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            putParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, Intent().setComponent(consent))
        }))
        var asked: IntentForResult? = null
        // Reading a started activity removes it from the queue, so the first match is kept in
        // asked across polls. Entries with a negative request code are skipped.
        awaitMain({ asked ?: shadowOf(screen).nextStartedActivityForResult?.takeIf { it.requestCode >= 0 }.also { asked = it } }) { it != null }
        assertEquals(consent, asked!!.intent.component)
        // Clearing the queue leaves start.next to find only the screen opened after verification.
        shadowOf(start.app).clearNextStartedActivities()
        shadowOf(screen).receiveResult(asked!!.intent, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your Cornerstone code is $sent"))
        val field = screen.findViewById<EditText>(R.id.phone_verification_field)!!
        // The code is read out of the message text into the field, and verification then proceeds
        // with no tap on the button.
        assertEquals(sent, awaitMain({ field.text.toString() }) { it.isNotEmpty() })
        assertEquals(AlbeRexActivity::class.java, start.next(screen)!!.javaClass)
        assertEquals("[\"CX-1002\"]", start.prefs.getString("TRUSTED_USERS", null))
    }

    @Test
    fun resendIsOfferedAfterTheTimerAndSendsANewCode() {
        val screen = start.signIn("bob")
        val first = code("bob")
        val resend = screen.findViewById<Button>(R.id.resend_new_code_button)!!
        assertFalse(resend.isEnabled)
        // The main looper runs on a fake clock. After 10 seconds the countdown reads 20 or 21;
        // both are accepted to allow for how the timer rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val countdown = screen.getString(R.string.resend_new_code_button_time_remaining)
        assertTrue(resend.text.toString() in listOf(countdown.format("20"), countdown.format("21")))
        assertFalse(resend.isEnabled)
        // 31 seconds in all takes the timer past its end, so the button is enabled and its label
        // returns to the plain resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertTrue(resend.isEnabled)
        assertEquals(screen.getString(R.string.resend_new_code_button), resend.text.toString())
        // The backend keeps its own clock, which is moved by the same 31 seconds before the
        // resend.
        start.backend.advanceClock(31_000)
        resend.performClick()
        assertNotEquals(first, code("bob", first))
        assertEquals(screen.getString(R.string.new_sms_sent), awaitMain({ ShadowToast.getTextOfLatestToast() }) { it != null })
    }
}

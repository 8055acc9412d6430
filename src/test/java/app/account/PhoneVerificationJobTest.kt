package app.account

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.domain.awaitMain
import app.start.AppStart
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    private fun code(user: String, old: String? = null) = awaitMain({ start.backend.lastCode(user) }) { it != null && it != old }!!

    @Test
    fun verifyingTheSentCodeTrustsTheUserAndOpensWorkInProgress() {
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
        field.setText(if (sent == "000000") "111111" else "000000")
        verify.performClick()
        val error = awaitMain({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it?.isShowing == true }!!
        assertTrue(error.findViewById<TextView>(android.R.id.message)!!.text.isNotEmpty())
        assertTrue(verify.isEnabled)
        error.dismiss()
        field.setText(sent)
        verify.performClick()
        assertEquals(WorkInProgressActivity::class.java, start.next(screen)!!.javaClass)
        assertEquals("[\"CX-1001\"]", start.prefs.getString("TRUSTED_USERS", null))
    }

    @Test
    fun resendIsOfferedAfterTheTimerAndSendsANewCode() {
        val screen = start.signIn("bob")
        val first = code("bob")
        val resend = screen.findViewById<Button>(R.id.resend_new_code_button)!!
        assertFalse(resend.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val countdown = screen.getString(R.string.resend_new_code_button_time_remaining)
        assertTrue(resend.text.toString() in listOf(countdown.format("20"), countdown.format("21")))
        assertFalse(resend.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertTrue(resend.isEnabled)
        assertEquals(screen.getString(R.string.resend_new_code_button), resend.text.toString())
        start.backend.advanceClock(31_000)
        resend.performClick()
        assertNotEquals(first, code("bob", first))
        assertEquals(screen.getString(R.string.new_sms_sent), awaitMain({ ShadowToast.getTextOfLatestToast() }) { it != null })
    }
}

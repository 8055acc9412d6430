/*
 * Drives the validate key screen through the app's own navigation, signing alice in after trusting
 * CX-1001. bookOnNow and signIn reach the screens the screen opens from, and assertIdle waits
 * until a search can be started. answerYes and clickRow act on dialogs and lists, while awaitMain
 * polls a value until its predicate holds. Tests that search run with the KeyStub device shadow
 * and an advertising key stub; the others never search.
 */
package lock

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.domain.awaitMain
import app.start.AppStart
import app.valmerel.DeviceController
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity
import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyActivity
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import key.KeyStub

/**
 * The validate key screen, opened where the app opens it: booking on from a now's detail (a key
 * validated there, or skipping the key update, books on), assigning a key from my nows, and the
 * alarm update of work in progress. Until a key is searched for, it waits idle.
 */
@RunWith(RobolectricTestRunner::class)
class ValidateKeyScreenTest {
    /**
     * Each test gets its own AppStart, and stop closes it after the test.
     */
    private val start = AppStart()

    @After
    fun stop() = start.close()

    /** Books on NOW-1001 from its detail screen; returns the key screen that opens. */
    private fun bookOnNow(): ValidateKeyActivity {
        // Without a booking, sign-in lands on AlbeRexActivity, and the cast depends on that.
        // alarmUpdateOpensTheKeyScreen books on first and lands on work in progress instead.
        val nows = signIn() as AlbeRexActivity
        nows.findViewById<RecyclerView>(R.id.now_list)!!.clickRow("NOW-1001")
        val detail = start.next(nows) as FenroLixActivity
        val confirm = detail.findViewById<Button>(R.id.confirm_button)!!
        // The confirm button is tapped only once the detail screen has enabled it.
        awaitMain({ confirm.isEnabled }) { it }
        confirm.performClick()
        // The question must match confirm_now_text filled with NW0101, the same site reference
        // that work in progress shows after booking on.
        answerYes(detail.getString(R.string.confirm_now_text, "NW0101"))
        return start.next(detail) as ValidateKeyActivity
    }

    @Test
    @Config(shadows = [KeyStub.Device::class])
    fun bookingOnValidatesTheKeyThenBooksOn() {
        start.withKey { key ->
            val screen = bookOnNow()
            assertIdle(screen)
            screen.findViewById<Button>(R.id.primary_button)!!.performClick()
            // Waits until the key stub has advertised at least once, so the search has a key to
            // find.
            awaitMain({ key.advertise() }) { it > 0 }
            // Reaching work in progress means the key was validated and the booking went through.
            val wip = start.next(screen) as WorkInProgressActivity
            assertEquals("NW0101", wip.findViewById<TextView>(R.id.site_ref)!!.text.toString())
            assertEquals("NOW-1001", start.backend.call("alice", "GET", "users/me/activity")["nowId"].asText())
        }
    }

    @Test
    @Config(shadows = [KeyStub.Device::class])
    fun assigningAKeyRefusesAnotherUsersKeyThenAssignsAndValidatesAFreeOne() {
        start.withKey("K0002") { freeKey ->
            val nows = signIn() as AlbeRexActivity
            // Builds the options menu off-screen and fires assign_key_action, as a tap on that
            // menu item would.
            MenuBuilder(nows).also { nows.onCreateOptionsMenu(it) }.performIdentifierAction(R.id.assign_key_action, 0)
            val screen = start.next(nows) as ValidateKeyActivity
            assertIdle(screen)
            val search = screen.findViewById<Button>(R.id.primary_button)!!
            // use closes the K0003 stub once its refusal is answered, so the second search can
            // find only K0002.
            KeyStub("K0003", "C0:FF:EE:00:00:03").use { bobsKey ->
                search.performClick()
                awaitMain({ bobsKey.advertise() }) { it > 0 }
                answerYes(screen.getString(R.string.validate_key_unsupported))
            }
            // The search is tapped again only after the refusal has re-enabled it.
            awaitMain({ search.isEnabled }) { it }
            search.performClick()
            awaitMain({ freeKey.advertise() }) { it > 0 }
            val status = screen.findViewById<TextView>(R.id.status_text)!!
            awaitMain({ status.text.toString() }) { it == screen.getString(R.string.validate_key_ready, "K0002") }
            // The backend now records owner 1 for K0002.
            assertEquals(1, start.backend.call("alice", "GET", "keys/K0002/owner")["owner"].asInt())
            // the key is validated once found, and dropped by the SDK: no Validate is offered
            assertEquals(View.GONE, screen.findViewById<View>(R.id.validate_button)!!.visibility)
        }
    }

    @Test
    fun bookingOnOpensTheKeyScreenAndSkippingTheUpdateBooksOn() {
        val key = bookOnNow()
        assertIdle(key)

        // performIdentifierAction returns true only if the toolbar menu holds skip_update and
        // handles it.
        assertTrue(key.menu().performIdentifierAction(R.id.skip_update, 0))
        answerYes(key.getString(R.string.skip_update_key_message))
        val wip = start.next(key) as WorkInProgressActivity
        assertEquals("NW0101", wip.findViewById<TextView>(R.id.site_ref)!!.text.toString())
        assertEquals("NOW-1001", start.backend.call("alice", "GET", "users/me/activity")["nowId"].asText())
    }

    @Test
    fun alarmUpdateOpensTheKeyScreen() {
        start.backend.call("alice", "POST", "sites/101/book-on?nowId=NOW-1001")
        val wip = signIn() as WorkInProgressActivity
        // The row is found by its text, since its position in the options list is not fixed.
        wip.findViewById<RecyclerView>(R.id.wip_options_list)!!.clickRow(wip.getString(R.string.alarm_update_wip_item))
        val key = start.next(wip) as ValidateKeyActivity
        assertIdle(key)
        // With no site to book on, there is no update to skip.
        assertNull(key.menu().findItem(R.id.skip_update))
    }

    /**
     * Waits for the search button to be enabled, then checks that it offers a search and hides
     * Validate.
     */
    private fun assertIdle(key: ValidateKeyActivity) {
        val search = key.findViewById<Button>(R.id.primary_button)!!
        awaitMain({ search.isEnabled }) { it }
        // the search is offered while the SDK starts: a user's first tap comes once it has
        awaitMain({ (key.getViewModel().keyRepository.iseoSdkManager as DeviceController).validator }) { it != null }
        assertEquals(key.getString(R.string.validate_key_search), search.text.toString())
        assertEquals(View.GONE, key.findViewById<View>(R.id.validate_button)!!.visibility)
    }

    /**
     * Reads the menu the screen put on its own toolbar, not a hand-built one.
     */
    private fun Activity.menu() = findViewById<Toolbar>(R.id.toolbar)!!.menu

    /** Answers yes to the question that [message] asks. */
    private fun answerYes(message: String) {
        // Looks through every dialog shown so far and takes the last one that is still showing
        // with exactly this message, since earlier dialogs stay in that list.
        awaitMain({
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull {
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message
            }
        }) { it != null }!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the main looper until idle, so that work posted by the tap is done before the
        // caller's next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the row that shows [text]. */
    private fun RecyclerView.clickRow(text: String) {
        // Collects the text of every TextView nested anywhere in a row, recursively.
        fun View.texts(): List<String> = if (this is TextView) listOf(this.text.toString())
            else if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList()
        val position = awaitMain({
            (0 until (adapter?.itemCount ?: 0)).firstOrNull {
                // Each position is scrolled to first, because a row that has not been bound has no
                // view holder and would be missed.
                scrollToPosition(it)
                findViewHolderForAdapterPosition(it)?.itemView?.texts()?.contains(text) == true
            }
        }) { it != null }!!
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Trusts CX-1001 and signs alice in; the screen returned depends on whether she is booked on.
     */
    private fun signIn(): Activity = start.trust("CX-1001").signIn("alice")
}

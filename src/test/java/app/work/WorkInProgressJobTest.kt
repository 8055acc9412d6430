/*
 * Drives the screens a user sees when already booked on a site. Each test books alice on NOW-1001
 * at NW0101 through the backend first, so sign-in lands on WorkInProgressActivity. The tests tap
 * its option rows, then follow the dialogs, toasts and AlbeRexActivity list these lead to. Screens
 * started for a result are built and answered by hand with ForResult. Their deliver calls run
 * innermost screen first.
 */
package app.work

import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.domain.awaitMain
import app.start.AppStart
import app.workinprogress.WorkInProgressItem
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyActivity
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Work in progress (jobs: current activity, book off and back to my nows, where the now is closed; the open nows, one edited). */
@RunWith(RobolectricTestRunner::class)
class WorkInProgressJobTest {
    private val start = AppStart()

    @After
    fun stop() = start.close()

    /**
     * The booking must come before sign-in; the cast throws if sign-in lands on any other screen.
     */
    private fun signInBookedOn(): WorkInProgressActivity {
        start.backend.bookOn("alice", "NW0101", "NOW-1001")
        return start.trust("CX-1001").signIn("alice") as WorkInProgressActivity
    }

    private fun list(screen: AlbeRexActivity): RecyclerView = screen.findViewById<RecyclerView>(R.id.now_list)!!

    @Test
    fun bookedOnUserBooksOffAndClosesTheNow() {
        val wip = signInBookedOn()
        assertTrue(textsOf(wip.window.decorView).containsAll(listOf("NW0101", "5101", "Hilltop Mast", "A-5101")))

        // Option rows are matched by text taken from the same string resources the screen uses.
        wip.findViewById<RecyclerView>(R.id.wip_options_list)!!.tapRow(wip.getString(R.string.book_off_wip_item))
        assertEquals(wip.getString(R.string.book_off_confirmation_message), tapDialog())
        val myNows = start.next(wip) as AlbeRexActivity
        // Two questions follow on the list in this order: whether to close the now, then a
        // confirmation. tapDialog answers each with the positive button.
        assertEquals(myNows.getString(R.string.close_now), tapDialog())
        assertEquals(myNows.getString(R.string.close_now_confirmation), tapDialog())
        // The toast comes only after the close call answers, so it is polled. Its message joins
        // the site ref and name with " | ", then adds the now id.
        val closed = awaitMain({ ShadowToast.getTextOfLatestToast() }) { it != null }
        assertEquals(String.format(myNows.getString(R.string.now_closed_successfully), "NW0101 | Hilltop Mast", "NOW-1001"), closed)
        // The list is fetched again: NOW-1001 is closed now.
        val status = awaitMain({ list(myNows).adapter!!.itemCount }) { it == 3 }
        // awaitMain hands back the value that met its condition, so this holds once the refetched
        // list has three rows.
        assertEquals(3, status)
    }

    @Test
    fun keepingTheNowOpenOnlySaysBookedOff() {
        val wip = signInBookedOn()
        wip.findViewById<RecyclerView>(R.id.wip_options_list)!!.tapRow(wip.getString(R.string.book_off_wip_item))
        // This answers yes to booking off, yes to the close question, then no to its confirmation.
        tapDialog()
        val myNows = start.next(wip) as AlbeRexActivity
        tapDialog()
        tapDialog(DialogInterface.BUTTON_NEGATIVE)
        // Declining leaves the now open, so the toast reports only the book-off, formatted with
        // the site alone.
        val said = awaitMain({ ShadowToast.getTextOfLatestToast() }) { it != null }
        assertEquals(String.format(myNows.getString(R.string.log_off_successfully), "NW0101 | Hilltop Mast"), said)
    }

    @Test
    fun backTwiceLeavesTheScreen() {
        val wip = signInBookedOn()
        // No clock or looper step separates the two presses. The first only warns and leaves the
        // screen running.
        wip.onBackPressedDispatcher.onBackPressed()
        assertEquals(wip.getString(R.string.press_back_twice_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(wip.isFinishing)
        wip.onBackPressedDispatcher.onBackPressed()
        assertTrue(wip.isFinishing)
    }

    @Test
    fun progressUpdateListsOnlyOpenNows() {
        val wip = signInBookedOn()
        // The alarm update goes to key validation, in its simple update.
        wip.findViewById<RecyclerView>(R.id.wip_options_list)!!.tapRow(wip.getString(R.string.alarm_update_wip_item))
        // The alarm start is read from the shadow without building ValidateKeyActivity.
        // SimpleUpdate defaults to false here, so true means the screen set it.
        val alarm = shadowOf(wip).nextStartedActivity
        assertEquals(ValidateKeyActivity::class.java.name, alarm.component!!.className)
        assertTrue(alarm.getBooleanExtra("SimpleUpdate", false))
        wip.findViewById<RecyclerView>(R.id.wip_options_list)!!.tapRow(wip.getString(R.string.progress_update_wip_item))
        val myNows = start.next(wip) as AlbeRexActivity
        val list = list(myNows)
        awaitMain({ list.adapter!!.itemCount }) { it > 0 }
        // From work in progress: only planned and in-progress nows, in progress first, no new-now button.
        assertEquals(listOf("NOW-1001", "NOW-1002"), list.rows().map { it.findViewById<TextView>(R.id.now_id)!!.text.toString() })
        // NOW-1003, first on the plain list, is left out.
        assertEquals(View.GONE, myNows.findViewById<View>(R.id.create_now_button)!!.visibility)
    }

    @Test
    fun inProgressNowIsEditedFromWorkInProgress() {
        val wip = signInBookedOn()
        wip.findViewById<RecyclerView>(R.id.wip_options_list)!!.tapRow(wip.getString(R.string.progress_update_wip_item))
        val myNows = start.next(wip) as AlbeRexActivity
        val list = list(myNows)
        awaitMain({ list.adapter!!.itemCount }) { it > 0 }
        list.tapRow("NOW-1001")
        // ForResult skips plain starts recorded with request code -1, then builds the screen from
        // the intent started for a result.
        val detail = ForResult(myNows)
        // From work in progress the now is neither booked on nor cancelled here.
        assertEquals(View.GONE, detail.screen.findViewById<View>(R.id.confirm_button)!!.visibility)
        assertEquals(View.GONE, detail.screen.findViewById<View>(R.id.cancel_button)!!.visibility)
        detail.screen.findViewById<View>(R.id.edit_button)!!.performClick()
        val form = ForResult(detail.screen)
        // In progress, only the end and the description can change.
        assertEquals(View.GONE, form.screen.findViewById<View>(R.id.network_spinner_layout)!!.visibility)
        val description = form.screen.findViewById<EditText>(R.id.description_field)!!
        description.setText("Replace rectifier and fuse")
        // Pressing done makes the form check again, so confirm is enabled for the tap below.
        description.onEditorAction(EditorInfo.IME_ACTION_DONE)
        form.screen.tapMenu(R.id.confirm_action)
        val summary = ForResult(form.screen)
        summary.screen.findViewById<View>(R.id.confirm_button)!!.performClick()
        // Results go back innermost first. Each deliver waits for its own screen to finish, and
        // the form and detail are expected to finish only after the result of the screen they
        // started reaches them.
        summary.deliver()
        form.deliver()
        detail.deliver()
        // The detail passes NowUpdated up to the list that started it.
        assertTrue(shadowOf(detail.screen).resultIntent.getBooleanExtra("NowUpdated", false))
    }
}

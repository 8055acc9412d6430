/*
 * Drives the now detail screen under Robolectric, each test starting from a fresh signed-in
 * session. open picks one now from the list and returns the FenroLixActivity it starts. The tests
 * then read that screen's texts, follow its site link, cancel it through a dialog, or edit it
 * through the form and summary screens. Each async load is awaited with awaitMain before the next
 * tap, and each new screen is taken with start.next from the screen that started it.
 */
package app.work

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.domain.awaitMain
import app.start.AppStart
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity
import com.calnolix.cornerstone.ui.create_now_summary.CreateNowSummaryActivity
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity
import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity
import com.calnolix.cornerstone.ui.site_details.SiteDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A now's detail (jobs: show it with its site, site details, cancel it, edit it through its summary). */
@RunWith(RobolectricTestRunner::class)
class NowDetailJobTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own AppStart and no state
     * carries over; stop closes it afterwards.
     */
    private val start = AppStart()

    @After
    fun stop() = start.close()

    /**
     * Signs in as alice on a device trusted for CX-1001 and waits until the list has rows. It then
     * taps the row showing nowId; tapRow fails unless exactly one row shows that text.
     */
    private fun open(nowId: String): FenroLixActivity {
        val myNows = start.trust("CX-1001").signIn("alice") as AlbeRexActivity
        val list = myNows.findViewById<RecyclerView>(R.id.now_list)!!
        awaitMain({ list.adapter!!.itemCount }) { it > 0 }
        list.tapRow(nowId)
        return start.next(myNows) as FenroLixActivity
    }

    @Test
    fun nowIsShownWithItsSiteDetails() {
        val detail = open("NOW-1002")
        // containsAll ignores order, and textsOf skips views that are not visible, so each of
        // these texts must be on screen.
        assertTrue(textsOf(detail.window.decorView).containsAll(listOf("NOW-1002", "Bluepeak", "Survey", "Escort", "BP0201", "WO-1002", "Roof survey")))
        // The site link is tapped only once nowDetails has loaded.
        awaitMain({ detail.nowDetails }) { it != null }
        detail.findViewById<View>(R.id.site_ref)!!.performClick()
        val site = start.next(detail) as SiteDetailActivity
        assertTrue(textsOf(site.window.decorView).containsAll(listOf("BP0201", "Moor Lane Tower", "YO1 6HT", "York")))
    }

    @Test
    fun plannedNowIsCancelled() {
        val detail = open("NOW-1002")
        awaitMain({ detail.nowDetails }) { it != null }
        detail.findViewById<View>(R.id.cancel_button)!!.performClick()
        // The question names the site: cancel_now_text is formatted with BP0201. tapDialog presses
        // the positive button and returns the message it read.
        assertEquals(String.format(detail.getString(R.string.cancel_now_text), "BP0201"), tapDialog())
        val myNows = start.next(detail) as AlbeRexActivity
        assertEquals(detail.getString(R.string.now_cancelled_successfully), ShadowToast.getTextOfLatestToast())
        val list = myNows.findViewById<RecyclerView>(R.id.now_list)!!
        awaitMain({ list.adapter!!.itemCount }) { it > 0 }
        // The row is found by its text rather than its position, so the check holds whatever order
        // the refetched list has.
        val row = list.rows().single { textsOf(it).contains("NOW-1002") }
        assertEquals(detail.getString(R.string.now_cancelled), row.findViewById<TextView>(R.id.status)!!.text.toString())
    }

    @Test
    fun plannedNowIsEditedOnlyWhenChanged() {
        val detail = open("NOW-1002")
        detail.findViewById<View>(R.id.edit_button)!!.performClick()
        // Editing opens the same form used to create a now, here titled edit_now_title and filled
        // from NOW-1002.
        val form = start.next(detail) as CreateNowActivity
        val screen = form as android.app.Activity
        assertEquals(form.getString(R.string.edit_now_title), screen.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val description = screen.findViewById<EditText>(R.id.description_field)!!
        assertEquals("Roof survey", description.text.toString())
        // Nothing changed: no confirm.
        description.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertFalse(form.menuItem(R.id.confirm_action).isEnabled)
        description.setText("Roof and mast survey")
        // IME_ACTION_DONE makes the form check again. tapMenu then fails with "menu item disabled"
        // unless the change turned confirm on.
        description.onEditorAction(EditorInfo.IME_ACTION_DONE)
        form.tapMenu(R.id.confirm_action)
        val summary = start.next(form) as CreateNowSummaryActivity
        assertTrue(textsOf(summary.window.decorView).containsAll(listOf(summary.getString(R.string.now_update_label), "Roof and mast survey")))
        (summary as android.app.Activity).findViewById<View>(R.id.confirm_button)!!.performClick()
        val myNows = start.next(summary) as AlbeRexActivity
        // An update ends on the list with a dialog, not a toast.
        assertEquals(myNows.getString(R.string.now_updated_successfully), dialog().message)
    }

    @Test
    fun expiredNowOffersNoCancelNorEdit() {
        val detail = open("NOW-1003")
        // NOW-1003 is expired, so both actions must be GONE, not merely disabled.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.cancel_button)!!.visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.edit_button)!!.visibility)
    }
}

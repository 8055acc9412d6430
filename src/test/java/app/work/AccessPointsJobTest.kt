/*
 * Drives a site's access point screens from a signed-in user who is booked on. The user opens the
 * lock operations item, chooses cylinder install, and taps select access point, which starts the
 * access points screen. ForResult wraps the starting screen: its screen is the one started, from
 * is the starter, and deliver hands the result back. A pick, or a creation passed back through two
 * ForResults in order, ends with the name shown on the lock operation screen.
 */
package app.work

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.domain.awaitMain
import app.start.AppStart
import apierrors.ApiErrorCode
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.access_points.AccessPointsActivity
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A site's access points (jobs: search and pick one for the lock operation; create one). */
@RunWith(RobolectricTestRunner::class)
class AccessPointsJobTest {
    private val start = AppStart()

    @After
    fun stop() = start.close()

    /** Booked on at NW0101, picks "install a cylinder" and opens the site's access points from it. */
    private fun openAccessPoints(): ForResult {
        // Books on at the backend and trusts the id, so that sign-in routes to work in progress
        // and the cast holds.
        start.backend.bookOn("alice", "NW0101", "NOW-1001")
        val wip = start.trust("CX-1001").signIn("alice") as WorkInProgressActivity
        wip.findViewById<RecyclerView>(R.id.wip_options_list)!!.tapRow(wip.getString(R.string.lock_operations_wip_item))
        // The install option sits in the dialog that the lock operations item opens, and
        // start.next builds the screen it starts.
        dialog().findViewById<RecyclerView>(R.id.alert_dialog_list)!!.tapRow(wip.getString(R.string.install_cylinder_operation_text))
        val lockOperation = start.next(wip) as LockOperationActivity
        lockOperation.findViewById<View>(R.id.select_access_point_button)!!.performClick()
        // The select button has just started the access points screen, which ForResult picks up
        // from the lock operation screen.
        return ForResult(lockOperation)
    }

    /**
     * Reads the names of the rows the list currently holds, in order.
     */
    private fun names(points: AccessPointsActivity): List<String> {
        val list = points.findViewById<RecyclerView>(R.id.access_point_list)!!
        return list.rows().map { it.findViewById<TextView>(R.id.access_point_name)!!.text.toString() }
    }

    private fun shown(lockOperation: android.app.Activity) = lockOperation.findViewById<TextView>(R.id.access_point)!!.text.toString()

    @Test
    fun accessPointIsSearchedAndPicked() {
        val points = openAccessPoints()
        val screen = points.screen as AccessPointsActivity
        assertEquals(listOf("Main gate", "Equipment cabin"), awaitMain({ names(screen) }) { it.size == 2 })
        val search = screen.menuItem(R.id.access_point_search_action).actionView as SearchView
        // "CAB" still matches "Equipment cabin", so the filter ignores case. Passing false leaves
        // the query unsubmitted.
        search.setQuery("CAB", false)
        assertEquals(listOf("Equipment cabin"), awaitMain({ names(screen) }) { it.size == 1 })
        screen.findViewById<RecyclerView>(R.id.access_point_list)!!.tapRow("Equipment cabin")
        // Hands the tapped point back to the lock operation screen.
        points.deliver()
        assertEquals("Equipment cabin", shown(points.from))
    }

    @Test
    fun accessPointIsCreatedAndTheDuplicateRefused() {
        val points = openAccessPoints()
        val list = points.screen as AccessPointsActivity
        awaitMain({ names(list) }) { it.size == 2 }
        list.tapMenu(R.id.access_point_create_action)
        val create = ForResult(list)
        val form = create.screen as EvmeVikActivity
        // The form comes pre-filled with the site the user is booked on.
        assertEquals("NW0101", form.findViewById<TextView>(R.id.site)!!.text.toString())
        val type = form.findViewById<AutoCompleteTextView>(R.id.access_point_types_spinner_dropdown)!!
        // Waits for all three types to load from the backend.
        awaitMain({ type.adapter.count }) { it == 3 }
        val send = form.findViewById<View>(R.id.send_button)!!
        // A part of a name, as typed on the way to it, names no type.
        type.setText("Cab")
        // "Cab" is only a prefix of "Cabinet", so send stays disabled until the full type is
        // picked.
        assertFalse(send.isEnabled)
        type.pick("Cabinet")
        val description = form.findViewById<EditText>(R.id.description_field)!!
        // An empty description is refused.
        description.setText("x")
        // The field is given text and then cleared, as a user would empty it, which brings up the
        // mandatory-field error.
        description.setText("")
        assertEquals(form.getString(R.string.mandatory_field), form.findViewById<TextInputLayout>(R.id.description_field_layout)!!.error)
        assertFalse(send.isEnabled)
        // A name the site already has is refused by the backend.
        description.setText("Main gate")
        send.performClick()
        // The backend refuses the duplicate name, and the dialog's text must be that error's
        // description.
        assertEquals(ApiErrorCode.ACCESS_POINT_ALREADY_EXISTS.getDescription(form, null), tapDialog())
        description.setText("Battery cabinet")
        send.performClick()
        // Results go back innermost first: the form to the list, then the list to the lock
        // operation screen.
        create.deliver()
        points.deliver()
        assertEquals("Battery cabinet", shown(points.from))
        // The list closes itself once the new point has been passed on.
        assertTrue(list.isFinishing)
    }
}

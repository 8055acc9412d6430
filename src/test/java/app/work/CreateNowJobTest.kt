package app.work

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.domain.awaitMain
import app.start.AppStart
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity
import com.calnolix.cornerstone.ui.create_now_summary.CreateNowSummaryActivity
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity
import com.calnolix.cornerstone.ui.site_details.SiteDetailActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import androidx.recyclerview.widget.RecyclerView
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar

/** A new now (job: create a now, its checks, the chosen site's details, its summary, and the overlap the backend refuses). */
@RunWith(RobolectricTestRunner::class)
class CreateNowJobTest {
    private val start = AppStart()

    @After
    fun stop() = start.close()

    private fun CreateNowActivity.dropdown(id: Int): AutoCompleteTextView = (this as Activity).findViewById<AutoCompleteTextView>(id)!!
    private fun CreateNowActivity.errorOf(id: Int): String? = (this as Activity).findViewById<TextInputLayout>(id)!!.error?.toString()

    /** Taps the OK of the date picker on screen, with the day it opened on, or first the day [day] (UTC midnight, as the picker counts days). */
    private fun CreateNowActivity.confirmDate(day: Long? = null) {
        shadowOf(Looper.getMainLooper()).idle()
        val picker = supportFragmentManager.findFragmentByTag(MaterialDatePicker::class.java.canonicalName) as DialogFragment
        val dialog = picker.requireDialog()
        if (day != null) {
            fun grids(view: View): List<GridView> = if (view is GridView) listOf(view)
                else if (view is ViewGroup) (0 until view.childCount).flatMap { grids(view.getChildAt(it)) } else emptyList()
            // the day may be in the next month: the picker is turned on to it
            val (grid, position) = (0..1).firstNotNullOf { page ->
                if (page > 0) dialog.findViewById<View>(com.google.android.material.R.id.month_navigation_next)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                grids(dialog.window!!.decorView).firstNotNullOfOrNull { grid ->
                    (0 until grid.count).firstOrNull { grid.adapter.getItem(it) == day }?.let { grid to it }
                }
            }
            grid.performItemClick(grid.getChildAt(position - grid.firstVisiblePosition), position, position.toLong())
        }
        dialog.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sets the time picker on screen (tag [tag]) to [hour]:[minute] and taps its OK. */
    private fun CreateNowActivity.pickTime(tag: String, hour: Int, minute: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val picker = supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        picker.requireView().findViewById<RadialPickerLayout>(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)!!.setTime(Timepoint(hour, minute))
        picker.requireView().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user steps through a field: leaving it checks the form again. */
    private fun leave(field: View) {
        field.requestFocus()
        field.clearFocus()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The now starts at [startHour] two days on: the picker counts days in UTC, so in any zone that day is later
     * than today, and the hours are valid at any time of day.
     */
    private val startDay = LocalDate.now().plusDays(2).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    private val startHour = 10

    /** Signs in, opens the form from my nows and fills it for [startDay] on NW0102; with [mistakes], makes the ones it checks first. */
    private fun fillForm(mistakes: Boolean): CreateNowSummaryActivity {
        val myNows = start.trust("CX-1001").signIn("alice") as AlbeRexActivity
        myNows.findViewById<View>(R.id.create_now_button)!!.performClick()
        val form = start.next(myNows) as CreateNowActivity
        val screen = form as Activity
        // Confirm stays off until the form is complete.
        assertFalse(form.menuItem(R.id.confirm_action).isEnabled)
        val operator = form.dropdown(R.id.network_spinner_dropdown)
        awaitMain({ operator.adapter.count }) { it > 0 }
        assertEquals("CX-1001", screen.findViewById<EditText>(R.id.picw_field)!!.text.toString())
        assertEquals("Acme Field Services", screen.findViewById<EditText>(R.id.company_field)!!.text.toString())
        if (mistakes) {
            // No date before a site.
            screen.findViewById<View>(R.id.start_date_field)!!.performClick()
            assertEquals(form.getString(R.string.site_not_selected), ShadowToast.getTextOfLatestToast())
        }
        operator.pick("Northwind")
        val workType = form.dropdown(R.id.work_spinner_dropdown)
        awaitMain({ workType.adapter.count }) { it > 0 }
        workType.pick("Fault")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.fault_spinner_layout)!!.visibility)
        form.dropdown(R.id.fault_spinner_dropdown).pick("Power failure")
        form.dropdown(R.id.access_type_dropdown).pick("Key")

        val site = form.dropdown(R.id.site_spinner_dropdown)
        if (mistakes) {
            site.setText("NW")
            assertEquals(form.getString(R.string.enter_more_chars), form.errorOf(R.id.site_spinner_layout))
        }
        site.setText("NW01")
        // The search results are refilled in place as each search answers: read them once they hold the site.
        val found = awaitMain({
            runCatching { (0 until site.adapter.count).map { site.adapter.getItem(it).toString() } }.getOrDefault(emptyList())
        }) { it.size == 2 && it.count { name -> name.startsWith("NW0102") } == 1 }
        site.pick(found.single { it.startsWith("NW0102") })
        awaitMain({ form.selectedSite }) { it != null }
        if (mistakes) {
            // The chosen site's details.
            screen.findViewById<View>(R.id.see_site_details_button)!!.performClick()
            val details = start.next(form) as SiteDetailActivity
            assertTrue(textsOf(details.window.decorView).containsAll(listOf("NW0102", "Riverside Rooftop", "LS2 7QT", "Quay Street")))
        }

        screen.findViewById<View>(R.id.start_date_field)!!.performClick()
        form.confirmDate(startDay)
        screen.findViewById<View>(R.id.start_time_field)!!.performClick()
        form.pickTime("startTime", startHour, 0)
        if (mistakes) {
            // The start picker opens again on the chosen time.
            screen.findViewById<View>(R.id.start_time_field)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(startHour, (form.supportFragmentManager.findFragmentByTag("startTime") as TimePickerDialog).selectedTime.hour)
            form.pickTime("startTime", startHour, 0)
        }
        screen.findViewById<View>(R.id.end_date_field)!!.performClick()
        form.confirmDate()
        if (mistakes) {
            // An end before the start is refused.
            screen.findViewById<View>(R.id.end_time_field)!!.performClick()
            form.pickTime("endTime", startHour - 1, 0)
            leave(workType)
            form.tapMenu(R.id.confirm_action)
            assertEquals(form.getString(R.string.wrong_date_interval_field), form.errorOf(R.id.end_time_field_layout))
            assertFalse(form.menuItem(R.id.confirm_action).isEnabled)
        }
        screen.findViewById<View>(R.id.end_time_field)!!.performClick()
        form.pickTime("endTime", startHour + 2, 0)
        assertEquals(null, form.errorOf(R.id.end_time_field_layout))
        leave(workType)

        screen.findViewById<EditText>(R.id.work_order_field)!!.setText("WO-77")
        screen.findViewById<EditText>(R.id.description_field)!!.setText("Rectifier swap")
        form.tapMenu(R.id.confirm_action)
        return start.next(form) as CreateNowSummaryActivity
    }

    @Test
    fun nowIsCreatedAfterItsChecks() {
        val summary = fillForm(mistakes = true)
        assertTrue(textsOf(summary.window.decorView).containsAll(listOf(summary.getString(R.string.now_creation_label),
            "Northwind", "Fault", "Power failure", "Key", "NW0102", "WO-77", "Rectifier swap", "CX-1001")))
        (summary as Activity).findViewById<View>(R.id.confirm_button)!!.performClick()
        val myNows = start.next(summary) as AlbeRexActivity
        assertEquals(myNows.getString(R.string.now_created_successfully), dialog().message)
        val list = myNows.findViewById<RecyclerView>(R.id.now_list)!!
        assertEquals(4, awaitMain({ list.adapter!!.itemCount }) { it == 4 })
    }

    @Test
    fun overlapIsRefusedWithItsDates() {
        val summary = fillForm(mistakes = false)
        // Meanwhile another device books the same hours on the site: the backend refuses this one.
        val clash = Calendar.getInstance().apply { timeInMillis = startDay; set(Calendar.HOUR_OF_DAY, startHour); set(Calendar.MINUTE, 30) }.timeInMillis
        start.backend.createNow("alice", "NW0102", clash, clash + 3_600_000)
        (summary as Activity).findViewById<View>(R.id.confirm_button)!!.performClick()
        val shown = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(clash))
        assertEquals(shown, tapDialog())
        assertTrue(start.next(summary) is AlbeRexActivity)
    }
}

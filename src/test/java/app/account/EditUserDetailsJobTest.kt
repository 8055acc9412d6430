/*
 * Drives the edit user details screen against the test backend. It opens the screen from the my
 * nows menu and waits for the stored details and option lists to load. It then checks phone
 * validation, sends the form, and reads the account back over HTTP to see the change applied. Each
 * test gets a fresh AppStart, which is closed afterwards.
 */
package app.account

import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import app.domain.awaitMain
import app.start.AppStart
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** Edit user details, opened from the my nows menu: the details and lists load, a "User update" request is sent. */
@RunWith(RobolectricTestRunner::class)
class EditUserDetailsJobTest {
    private val start = AppStart()

    @After
    fun stop() = start.close()

    @Test
    fun changedDetailsAreSentAsAnUpdateRequest() {
        val myNows = start.trust("CX-1001").signIn("alice")
        // The menu is built by hand so the screen's real options menu can be created and its
        // update user details item fired as if it were tapped.
        MenuBuilder(myNows).also { myNows.onCreateOptionsMenu(it) }.performIdentifierAction(R.id.update_user_details_action, 0)
        val edit = start.next(myNows) as EditUserDetailsActivity
        val networks = edit.findViewById<AutoCompleteTextView>(R.id.network_spinner_dropdown)!!
        // The network field fills only after loading, so its text is polled on the main thread
        // until it is not empty.
        assertEquals("Northwind, Bluepeak", awaitMain({ networks.text.toString() }) { it.isNotEmpty() })
        assertEquals("Alice Mercer", edit.findViewById<EditText>(R.id.full_name_field)!!.text.toString())
        assertEquals("Acme Field Services", edit.findViewById<AutoCompleteTextView>(R.id.company_spinner_dropdown)!!.text.toString())
        assertEquals(3, awaitMain({ edit.findViewById<AutoCompleteTextView>(R.id.role_spinner_dropdown)!!.adapter.count }) { it == 3 })

        // A bad phone number disables sending; a good one sends the update.
        val phone = edit.findViewById<EditText>(R.id.phone_field)!!
        val send = edit.findViewById<Button>(R.id.send_button)!!
        // This number fails validation: the layout shows the phone_not_valid error, and send stays
        // disabled until a valid number replaces it.
        phone.setText("07700")
        assertEquals(edit.getString(R.string.phone_not_valid), edit.findViewById<TextInputLayout>(R.id.phone_field_layout)!!.error)
        assertFalse(send.isEnabled)
        phone.setText("+447700900199")
        assertTrue(send.isEnabled)
        send.performClick()
        // The outcome is read from the latest dialog, which is polled until it is showing.
        val saved = awaitMain({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it?.isShowing == true }!!
        assertEquals(edit.getString(R.string.edit_user_request_submitted_successfully),
            saved.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // The backend applies an update request at once: the account holds the new number.
        val me = URL(start.backend.lsaUrl() + "users/me").openConnection().apply { setRequestProperty("EndUser-Token", "alice") }
        assertEquals("+447700900199", ObjectMapper().readTree(me.getInputStream()).path("phone").asText())
    }
}

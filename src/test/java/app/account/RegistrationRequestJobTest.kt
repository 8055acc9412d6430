/*
 * Drives the registration request screens under Robolectric, with one AppStart per test that wires
 * the app to a local backend. Each test marks a device-trusted user as having started a request,
 * signs in and works the form through its views. Whenever the screen loads lists or checks input
 * in the background, the test waits on the main looper with awaitMain. Helpers pick a company and
 * its networks as a tap would, wait for the newest dialog and read the stored request back over
 * the backend's HTTP API. Assertions therefore check both the screen state and the parameters the
 * backend received.
 */
package app.account

import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import adapters.MultiSelectAdapter
import app.domain.awaitMain
import app.start.AppStart
import auth.SessionStore
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusActivity
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * The registration request of a trusted user who started one: the form (roles, companies, a
 * company's networks, the validator e-mail check), its rules, create, the status screen and modify.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationRequestJobTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own AppStart, and stop
     * closes it afterwards.
     */
    private val start = AppStart()

    /**
     * Runs after every test, whether it passed or failed, so no AppStart is left open.
     */
    @After
    fun stop() = start.close()

    /** Bob signs in with a request started on this device; the backend has none yet, so the form opens. */
    private fun openForm(): RegistrationRequestActivity {
        // The flag is set before signIn because sign-in routing decides the first screen. With the
        // flag set and no request on the backend yet, routing opens the form that the next line
        // casts to. commit writes synchronously, so the flag is stored before routing reads it.
        start.trust("CX-1002").prefs.edit().putBoolean("REGISTRATION_REQUEST_STARTED", true).commit()
        // If routing lands anywhere but the form, this cast throws ClassCastException.
        return start.signIn("bob") as RegistrationRequestActivity
    }

    /**
     * The !! turns a missing view into an immediate NullPointerException, and T lets callers take
     * the view as EditText, AutoCompleteTextView or Button.
     */
    private fun <T : TextView> RegistrationRequestActivity.field(id: Int) = findViewById<T>(id)!!

    /**
     * Gives null when the layout shows no error, so a test can compare the result with a string
     * resource directly.
     */
    private fun RegistrationRequestActivity.error(id: Int) = findViewById<TextInputLayout>(id)!!.error?.toString()

    /** Picks a company as a tap in its list does, then the given networks of those it offers. */
    private fun RegistrationRequestActivity.pick(company: String, vararg networks: String) {
        val companies = field<AutoCompleteTextView>(R.id.company_spinner_dropdown)
        // Focus comes first, then the wait until the company adapter holds at least one entry; the
        // click is only sent after that.
        companies.requestFocus()
        awaitMain({ companies.adapter.count }) { it > 0 }
        // The false argument sets the text without filtering, so no dropdown pops up.
        companies.setText(company, false)
        // The item listener is called directly with position 0 and null views, imitating a tap on
        // the company whose text was just set.
        companies.onItemClickListener.onItemClick(null, null, 0, 0)
        val list = field<AutoCompleteTextView>(R.id.network_spinner_dropdown)
        // Waits until the network list offers this company's networks and keeps their texts, so
        // each wanted network is clicked at its own index; a name that is not offered would give
        // index -1.
        val offered = awaitMain({ (list.adapter as MultiSelectAdapter<*>).items.map { it.text } }) { it.isNotEmpty() }
        // Networks are clicked in the order given, and the first test shows the submitted request
        // keeps that order.
        for (network in networks) list.onItemClickListener.onItemClick(null, null, offered.indexOf(network), 0)
    }

    /**
     * Polls until the newest dialog is showing; the !! fails if none shows within awaitMain's ten
     * seconds. Despite the name it also waits for session-expired dialogs.
     */
    private fun successDialog(): AlertDialog = awaitMain({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it?.isShowing == true }!!

    private fun latestRequest(): JsonNode {
        // Reads the user's request straight from the backend, sending the same Authorization value
        // the backend accepts for this user.
        val get = URL(start.backend.myLsacsUrl() + "requests/registration").openConnection() as HttpURLConnection
        get.setRequestProperty("Authorization", "bob")
        // path returns a missing node instead of null, so callers can chain further path calls
        // safely.
        return ObjectMapper().readTree(get.inputStream).path("data")
    }

    @Test
    fun createThenModifyFromTheStatusScreen() {
        val form = openForm()
        // Nothing is filled in until the role list holds its three entries.
        awaitMain({ form.field<AutoCompleteTextView>(R.id.role_spinner_dropdown).adapter.count }) { it == 3 }
        form.field<EditText>(R.id.full_name_field).setText("Bob Tanner")
        form.field<EditText>(R.id.phone_field).setText("+447700900102")
        // The token is captured before the validator e-mail is entered, so it can be compared
        // after sending.
        val signedInToken = SessionStore.getInstance(start.app).getCurrent().accessToken
        form.field<EditText>(R.id.validator_email_field).setText("validator@acme.example")
        form.pick("Acme Field Services", "Northwind", "Bluepeak")
        form.field<AutoCompleteTextView>(R.id.role_spinner_dropdown).setText("Field Engineer", false)
        val send = form.field<Button>(R.id.send_button)
        // The button enables only after the background validator check passes, hence the wait.
        assertTrue(awaitMain({ send.isEnabled }) { it })
        // A checked e-mail that is then blanked no longer counts when another field is edited.
        form.field<EditText>(R.id.validator_email_field).setText("")
        // Setting the name again to its same value makes the form re-run its rules.
        form.field<EditText>(R.id.full_name_field).setText("Bob Tanner")
        // No wait is needed here: disabling happens at once on the edit.
        assertFalse(send.isEnabled)
        form.field<EditText>(R.id.validator_email_field).setText("validator@acme.example")
        // The validator check has to pass again before the button is re-enabled.
        assertTrue(awaitMain({ send.isEnabled }) { it })
        send.performClick()
        assertEquals(form.getString(R.string.registration_request_title_submitted_successfully),
            successDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Parameters come in a fixed order: name, phone, company, role, networks. With two
        // networks picked, the operator value is a JSON array.
        assertEquals("[{\"name\":\"fullName\",\"value\":\"Bob Tanner\"},{\"name\":\"phone\",\"value\":\"+447700900102\"}," +
            "{\"name\":\"company\",\"value\":\"Acme Field Services\"},{\"name\":\"role\",\"value\":\"Field Engineer\"}," +
            "{\"name\":\"operator\",\"value\":[\"Northwind\",\"Bluepeak\"]}]", latestRequest().path("requestParams").toString())
        // The validator check asks for fresh tokens before the next call: the request went with refreshed ones.
        assertNotEquals(signedInToken, SessionStore.getInstance(start.app).getCurrent().accessToken)
        // Confirming the dialog finishes the form.
        successDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(awaitMain({ form.isFinishing }) { it })

        // Opening the app again shows the request's status; its edit button opens the form on it.
        val status = start.next(start.next(start.launch())!!) as RegistrationRequestStatusActivity
        status.findViewById<Button>(R.id.edit_button)!!.performClick()
        // The status screen still shows its texts after the edit click, because next() is what
        // moves to the started activity.
        assertEquals("CX-1002", status.findViewById<TextView>(R.id.calnolix_id_text)!!.text.toString())
        assertTrue(status.findViewById<TextView>(R.id.request_status_text)!!.text.isNotEmpty())
        val edit = start.next(status) as RegistrationRequestActivity
        // The edit form opens already filled with the stored values.
        assertEquals("Bob Tanner", edit.field<EditText>(R.id.full_name_field).text.toString())
        edit.field<EditText>(R.id.full_name_field).setText("Robert Tanner")
        edit.pick("Harbour Telecom Works", "Eastfield")
        assertTrue(awaitMain({ edit.field<Button>(R.id.send_button).isEnabled }) { it })
        edit.field<Button>(R.id.send_button).performClick()
        successDialog()
        val modified = latestRequest()
        // Id 1 shows the existing request was modified rather than a second one being created.
        assertEquals(1, modified.path("id").asInt())
        // With a single network, the operator value is a plain string rather than a one-element
        // array.
        assertEquals("[{\"name\":\"fullName\",\"value\":\"Robert Tanner\"},{\"name\":\"phone\",\"value\":\"+447700900102\"}," +
            "{\"name\":\"company\",\"value\":\"Harbour Telecom Works\"},{\"name\":\"role\",\"value\":\"Field Engineer\"}," +
            "{\"name\":\"operator\",\"value\":\"Eastfield\"}]", modified.path("requestParams").toString())
    }

    @Test
    fun validatorCheckAndRolesWithoutFreshTokensShowSessionExpired() {
        val form = openForm()
        awaitMain({ form.field<AutoCompleteTextView>(R.id.role_spinner_dropdown).adapter.count }) { it == 3 }
        // The session ends after the roles have loaded, so the token refresh that the validator
        // check asks for fails.
        start.endSession()
        form.field<EditText>(R.id.validator_email_field).setText("validator@acme.example")
        val expired = successDialog()
        assertEquals(form.getString(R.string.session_expired), expired.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Dismissing matters: successDialog polls the newest dialog until it shows, and this one
        // would otherwise satisfy the next wait at once.
        expired.dismiss()
        // Signed out now: the roles, fetched again as their field gains focus, end there too.
        form.field<AutoCompleteTextView>(R.id.role_spinner_dropdown).requestFocus()
        val again = successDialog()
        assertTrue(again.isShowing)
        assertEquals(form.getString(R.string.session_expired), again.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun rejectedRequestShowsItsCauseAndANewRequestCanBeStarted() {
        // A request with empty parameters is created directly on the backend, bypassing the form.
        val post = URL(start.backend.myLsacsUrl() + "requests").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Authorization", "bob")
        post.setRequestProperty("Content-Type", "application/json")
        post.outputStream.use { it.write("{\"data\":{\"request\":{\"name\":\"User creation\",\"requestParams\":[]}}}".toByteArray()) }
        assertEquals(200, post.responseCode)
        // Request 1, the one just posted, gets a decision whose comment text the comments dialog
        // must show later.
        start.backend.decide(1, 4, "Company unknown")
        start.trust("CX-1002").prefs.edit().putBoolean("REGISTRATION_REQUEST_STARTED", true).commit()
        // Because a decided request exists, sign-in opens the status screen even though the
        // started flag is set.
        val status = start.signIn("bob") as RegistrationRequestStatusActivity
        status.findViewById<Button>(R.id.comments_button)!!.performClick()
        val comments = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Company unknown", comments.findViewById<TextView>(android.R.id.message)!!.text.toString())
        comments.dismiss()
        status.findViewById<Button>(R.id.new_request_button)!!.performClick()
        val form = start.next(status) as RegistrationRequestActivity
        // A new request opens the form without extras, so it is not tied to the rejected request.
        assertEquals(null, form.intent.extras)
        // The default is true, so this passes only if false was actually stored; a removed key
        // would fail.
        assertFalse(start.prefs.getBoolean("REGISTRATION_REQUEST_STARTED", true))
    }

    @Test
    fun formRulesKeepSendDisabled() {
        val form = openForm()
        val send = form.field<Button>(R.id.send_button)
        // A name of only whitespace counts as missing.
        form.field<EditText>(R.id.full_name_field).setText(" ")
        assertEquals(form.getString(R.string.mandatory_field), form.error(R.id.full_name_field_layout))
        form.field<EditText>(R.id.phone_field).setText("+4477")
        assertEquals(form.getString(R.string.phone_not_valid), form.error(R.id.phone_field_layout))
        form.field<EditText>(R.id.validator_email_field).setText("not-an-address")
        assertEquals(form.getString(R.string.email_not_valid), form.error(R.id.validator_email_field_layout))
        // A well-formed address that the backend does not accept is refused by the background
        // check, hence the wait.
        form.field<EditText>(R.id.validator_email_field).setText("nobody@acme.example")
        assertEquals(form.getString(R.string.wrong_validator_email),
            awaitMain({ form.error(R.id.validator_email_field_layout) }) { it != null })
        // Pressing send with no network picked marks the network field with its error.
        form.field<Button>(R.id.send_button).performClick()
        assertEquals(form.getString(R.string.network_spinner_not_available_error), form.error(R.id.network_spinner_layout))
        assertFalse(send.isEnabled)
    }
}

package lock

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.domain.awaitMain
import app.start.AppStart
import app.workinprogress.CylinderOperation
import backend.BackendStub
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.access_points.AccessPointsActivity
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.textfield.TextInputLayout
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
import org.robolectric.annotation.Config
import android.widget.RadioButton
import key.KeyStub
import atlas.AtlasStub
import java.net.HttpURLConnection
import java.net.URL

/**
 * Install, remove and replace a cylinder, each from the app's start: the installer alice, booked on
 * at Hilltop Mast (site 101), signs in, lands on work in progress, picks the operation and types the
 * cylinder ids, or scans the key that last opened one; the backend stand-in's cylinders show the
 * result. Then the checks each operation makes on the typed ids.
 */
@RunWith(RobolectricTestRunner::class)
class LockOperationTest {
    private val start = AppStart()

    @After
    fun stop() = start.close()

    @Test
    fun installAssignsTheCylinderToTheAccessPointPickedOnTheSite() {
        val screen = open(CylinderOperation.INSTALL)
        // A cylinder that is already on an access point cannot be installed.
        assertEquals(screen.getString(R.string.already_assigned_lock_id), screen.type(R.id.lock_id_field, "CYL-0011"))
        assertEquals(null, screen.type(R.id.lock_id_field, "CYL-0012"))
        assertFalse(screen.findViewById<Button>(R.id.confirm_button)!!.isEnabled)
        screen.pickAccessPoint("Equipment cabin")
        assertEquals("Cylinder CYL-0012 assigned to Equipment cabin.", screen.confirm())
        assertEquals("Equipment cabin", accessPointOf("CYL-0012"))
        assertEquals("Main gate", accessPointOf("CYL-0011"))
    }

    @Test
    fun removeTakesTheCylinderOffItsAccessPoint() {
        val screen = open(CylinderOperation.REMOVE)
        assertEquals(null, screen.type(R.id.lock_id_field, "CYL-0011"))
        assertEquals("Main gate", screen.findViewById<TextView>(R.id.access_point)!!.text.toString())
        assertEquals("Cylinder CYL-0011 removed from Main gate.", screen.confirm())
        assertEquals(null, accessPointOf("CYL-0011"))
    }

    @Test
    fun replacePutsTheNewCylinderOnTheOldOnesAccessPoint() {
        val screen = open(CylinderOperation.REPLACE)
        assertEquals(null, screen.type(R.id.lock_id_field, "CYL-0011"))
        assertEquals(null, screen.type(R.id.lock_id_2_field, "CYL-0012"))
        assertEquals("Cylinder CYL-0011 replaced by CYL-0012 on Main gate.", screen.confirm())
        assertEquals(null, accessPointOf("CYL-0011"))
        assertEquals("Main gate", accessPointOf("CYL-0012"))
    }

    @Test
    @Config(shadows = [KeyStub.Device::class])
    fun scanningTheKeyIdentifiesTheCylinderItLastOpened() {
        start.withKey { key ->
            val screen = open(CylinderOperation.REMOVE)
            screen.findViewById<RadioButton>(R.id.identify_scanning_key)!!.performClick()
            screen.findViewById<View>(R.id.lock_id_scan_button)!!.performClick()
            awaitMain({ key.advertise() }) { it > 0 }
            val accessPoint = screen.findViewById<TextView>(R.id.access_point)!!
            assertEquals("Main gate", awaitMain({ accessPoint.text.toString() }) { it == "Main gate" })
            assertEquals("CYL-0011", screen.findViewById<EditText>(R.id.lock_id_field)!!.text.toString())
        }
    }

    @Test
    @Config(shadows = [KeyStub.Device::class])
    fun scanningTheKeyWithTheBackendDownShowsTheError() {
        start.withKey { key ->
            val screen = open(CylinderOperation.REMOVE)
            start.backend.close()
            screen.findViewById<RadioButton>(R.id.identify_scanning_key)!!.performClick()
            screen.findViewById<View>(R.id.lock_id_scan_button)!!.performClick()
            awaitMain({ key.advertise() }) { it > 0 }
            val generic = screen.getString(R.string.generic_error).substringBefore("%s")
            val shown = awaitMain({
                (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text
            }) { it?.startsWith(generic) == true }
            assertTrue(shown.toString(), shown!!.startsWith(generic))
        }
    }

    @Test
    fun eachOperationRefusesTheCylindersItCannotUse() {
        val install = open(CylinderOperation.INSTALL)
        assertEquals(install.getString(R.string.unprogrammed_lock_id), install.type(R.id.lock_id_field, "CYL-0013"))
        val remove = open(CylinderOperation.REMOVE)
        assertEquals(remove.getString(R.string.unassigned_lock_id), remove.type(R.id.lock_id_field, "CYL-0012"))
        assertEquals(remove.getString(R.string.wrong_lock_id), remove.type(R.id.lock_id_field, "CYL-9999"))
        val replace = open(CylinderOperation.REPLACE)
        assertEquals(null, replace.type(R.id.lock_id_field, "CYL-0011"))
        assertEquals(replace.getString(R.string.already_assigned_lock_id), replace.type(R.id.lock_id_2_field, "CYL-0015"))
        assertEquals(replace.getString(R.string.wrong_lock_id), replace.type(R.id.lock_id_2_field, "CYL-9999"))
        assertFalse(replace.findViewById<Button>(R.id.confirm_button)!!.isEnabled)
        assertEquals("Main gate", accessPointOf("CYL-0011"))
    }

    private var wip: WorkInProgressActivity? = null

    /** From the app's start (the first time) to the work in progress screen's [operation]. */
    private fun open(operation: CylinderOperation): LockOperationActivity {
        val wip = wip ?: run {
            start.backend.call("alice", "POST", "sites/101/book-on?nowId=NOW-1001")
            start.trust("CX-1001").signIn("alice") as WorkInProgressActivity
        }.also { wip = it }
        wip.findViewById<RecyclerView>(R.id.wip_options_list)!!.click(1)
        val dialog = awaitMain({ ShadowDialog.getLatestDialog() }) { it?.isShowing == true }!!
        dialog.findViewById<RecyclerView>(R.id.alert_dialog_list)!!.click(operation.ordinal)
        return start.next(wip) as LockOperationActivity
    }

    private fun RecyclerView.click(position: Int) {
        scrollToPosition(position)
        awaitMain({ findViewHolderForAdapterPosition(position) }) { it != null }!!.itemView.performClick()
    }

    /** Types [id] into a cylinder field and leaves it; returns the field's error once checked, null if none. */
    private fun LockOperationActivity.type(field: Int, id: String): String? {
        val edit = findViewById<EditText>(field)!!
        val layout = edit.parent.parent as TextInputLayout
        // Cleared first: entering the field checks what it holds.
        edit.setText(R.string.cylinder_prefix)
        edit.requestFocus()
        awaitMain({ layout.error ?: layout.endIconDrawable }) { it != null }
        // What the last check showed is wiped, so that only this one's outcome is awaited.
        layout.error = null
        layout.endIconDrawable = null
        edit.setText(id)
        findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocus()
        awaitMain({ layout.error ?: layout.endIconDrawable }) { it != null }
        return layout.error?.toString()
    }

    /** Picks [name] on the access points screen, which hands it back. */
    private fun LockOperationActivity.pickAccessPoint(name: String) {
        findViewById<View>(R.id.select_access_point_button)!!.performClick()
        val request = shadowOf(this).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(AccessPointsActivity::class.java, request.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.access_point_list)!!
        val position = awaitMain({
            (0 until (list.adapter?.itemCount ?: 0)).firstOrNull {
                list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.access_point_name)?.text?.toString() == name
            }
        }) { it != null }!!
        list.click(position)
        shadowOf(this).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(name, findViewById<TextView>(R.id.access_point)!!.text.toString())
    }

    /** Confirms the operation and returns the message it ends with. */
    private fun LockOperationActivity.confirm(): String {
        val confirm = findViewById<Button>(R.id.confirm_button)!!
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        val dialog = awaitMain({ ShadowDialog.getLatestDialog() as AlertDialog? }) {
            it?.isShowing == true && it.findViewById<TextView>(android.R.id.message)?.text?.startsWith("Cylinder") == true
        }!!
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    /** The access point the backend stand-in holds for a cylinder, asked as alice. */
    private fun accessPointOf(cylinder: String): String? =
        start.backend.call("alice", "GET", "cylinders?name=$cylinder").path("accessPointName").textValue()
}

/** One call to the backend stand-in's LSA server as [user]: how the lock tests set and read its state. */
fun BackendStub.call(user: String, method: String, path: String): JsonNode =
    (URL(lsaUrl() + path).openConnection() as HttpURLConnection).run {
        requestMethod = method
        setRequestProperty("EndUser-Token", user)
        val body = inputStream.use { it.readBytes() }
        ObjectMapper().readTree(if (body.isEmpty()) "{}".toByteArray() else body)
    }

/** Runs [test] with the key [serial] (alice's K0001 unless named) on the phone, known to an Atlas stand-in that the backend names. */
fun AppStart.withKey(serial: String = "K0001", test: (KeyStub) -> Unit) {
    AtlasStub(0).use { atlas ->
        atlas.addKey(serial, 3)
        backend.setAtlasUrl(atlas.url())
        KeyStub.powerOn()
        KeyStub(serial, "C0:FF:EE:00:00:0" + serial.last()).use(test)
    }
}

package app.work

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.domain.awaitMain
import backend.BackendStub
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** What the work-ticket job tests share: rows, dialogs and texts on screen, and a booking made at the backend. */

/** Books [user] on [nowId] at [siteRef] through the backend's own book-on call. */
fun BackendStub.bookOn(user: String, siteRef: String, nowId: String) {
    val c = URL(lsaUrl() + "sites/$siteRef/book-on?nowId=$nowId").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.setRequestProperty("EndUser-Token", user)
    check(c.responseCode == 200) { "book-on answered " + c.responseCode }
    c.disconnect()
}

/** Lays the list out and returns its rows. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 4000)
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
}

/** Taps the row that shows [text]. */
fun RecyclerView.tapRow(text: String) = rows().single { textsOf(it).contains(text) }.performClick()

/** The dialog on screen, once one shows. */
fun dialog(): AlertDialog = awaitMain({ ShadowDialog.getLatestDialog() as? AlertDialog }) { it?.isShowing == true }!!

val AlertDialog.message: String get() = findViewById<TextView>(android.R.id.message)!!.text.toString()

/** Taps a button of the dialog on screen and returns its message. */
fun tapDialog(which: Int = DialogInterface.BUTTON_POSITIVE): String {
    val d = dialog()
    val text = d.message
    d.getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return text
}

/** The texts shown under [view]. */
fun textsOf(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
    else -> emptyList()
}

/** An item of the screen's toolbar menu. */
fun android.app.Activity.menuItem(id: Int): android.view.MenuItem {
    shadowOf(Looper.getMainLooper()).idle()
    return findViewById<androidx.appcompat.widget.Toolbar>(com.calnolix.cornerstone.R.id.toolbar)!!.menu.findItem(id)!!
}

/** Taps an enabled item of the screen's toolbar menu. */
fun android.app.Activity.tapMenu(id: Int) {
    val item = menuItem(id)
    check(item.isEnabled) { "menu item disabled" }
    (item as androidx.appcompat.view.menu.MenuItemImpl).invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Picks [text] from a dropdown as a tap on its list does: the text replaced, then the item listener. */
fun android.widget.AutoCompleteTextView.pick(text: String) {
    val items = (0 until adapter.count).map { adapter.getItem(it).toString() }
    val index = items.indexOf(text)
    check(index >= 0) { "$text not in $items" }
    setText(text, false)
    onItemClickListener?.onItemClick(null, null, index, index.toLong())
    shadowOf(Looper.getMainLooper()).idle()
}

/** Creates a now at the backend as another device of [user] does, through MyLSACS. */
fun BackendStub.createNow(user: String, siteRef: String, start: Long, end: Long) {
    val c = URL(myLsacsUrl() + "requests").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Authorization", user)
    c.setRequestProperty("Content-Type", "application/json")
    c.outputStream.use {
        it.write(("{\"data\":{\"request\":{\"name\":\"Now Creation\",\"requestParams\":[{\"name\":\"siteRef2\",\"value\":\"$siteRef\"}," +
            "{\"name\":\"startDate\",\"value\":$start},{\"name\":\"endDate\",\"value\":$end}]}}}").toByteArray())
    }
    check(c.responseCode == 200) { "create answered " + c.responseCode }
    c.disconnect()
}

/** The screen [from] started for a result, built; [deliver] hands its result back to [from]. */
class ForResult(val from: android.app.Activity) {
    // Plain starts are recorded there too, with request code -1: they are passed over.
    private val request = awaitMain({
        generateSequence { shadowOf(from).peekNextStartedActivityForResult()?.takeIf { it.requestCode == -1 }
            ?.also { shadowOf(from).nextStartedActivityForResult } }.count()
        shadowOf(from).peekNextStartedActivityForResult()
    }) { it != null }!!
    val screen: android.app.Activity = run {
        shadowOf(from).nextStartedActivityForResult
        org.robolectric.Robolectric.buildActivity(Class.forName(request.intent.component!!.className)
            .asSubclass(android.app.Activity::class.java), request.intent).setup().get()
    }

    /** Waits until the started screen finishes, then hands its result to [from]. */
    fun deliver() {
        awaitMain({ screen.isFinishing }) { it }
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

package app.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.domain.awaitMain
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start job: the manifest's Application, its launcher, then the login screen, with the Atlas
 * configuration fetched from the backend stand-in. The README's start command runs this class: it
 * prints the texts on screen and writes target/screens/login.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartJobTest {
    private val start = AppStart()

    @After
    fun stop() = start.close()

    @Test
    fun launcherOpensLoginAndKeepsAtlasUrl() {
        val login = start.launch()
        val prefs = login.getSharedPreferences(login.packageName + "_preferences", 0)
        // The URL arrives asynchronously from the backend, so the test keeps running the looper
        // until the preference is set.
        val atlas = awaitMain({ prefs.getString("ATLAS_URL", null) }) { it != null }
        assertEquals("http://127.0.0.1:8090/atlas", atlas)
        val root = login.window.decorView
        val texts = textsOf(root)
        println("Screen " + login.javaClass.simpleName + ": " + texts)
        assertTrue(texts.contains(login.getString(R.string.login_button)))
        // Drawing needs a measured and laid-out view, and both sizes match the bitmap so the whole
        // screen fits into it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/login.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }

    @Test
    fun backendErrorShowsAtlasNotFound() {
        // Set before launch so the start's fetch goes to the unserved path, for example lsaUrl() +
        // "none/".
        System.setProperty("cornerstone.lsa.url", start.backend.lsaUrl() + "none/")
        val login = start.launch()
        val dialog = awaitMain({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it != null }!!
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The string resource carries a format placeholder, so only the text before its first "%"
        // is compared. For example, "Not found: %s" is checked as the prefix "Not found: ".
        assertTrue(message, message.startsWith(login.getString(R.string.atlas_not_found_error).substringBefore("%")))
        assertEquals(null, login.getSharedPreferences(login.packageName + "_preferences", 0).getString("ATLAS_URL", null))
    }

    /**
     * Walks the tree depth-first, collecting non-empty texts of visible TextViews, buttons
     * included. An invisible group stops the walk, so its whole subtree is left out.
     */
    private fun textsOf(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}

package app.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.app.Activity
import org.robolectric.RuntimeEnvironment
import app.domain.awaitMain
import backend.BackendStub
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.app.MainApplication
import com.calnolix.cornerstone.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
    private val stub = BackendStub.start().pointApp()

    @After
    fun stop() = stub.close()

    /** Starts the app as Android does and returns the screen the launcher hands on to. */
    private fun startApp(): LoginActivity {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        val next: Intent = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
    }

    @Test
    fun launcherOpensLoginAndKeepsAtlasUrl() {
        val login = startApp()
        val prefs = login.getSharedPreferences(login.packageName + "_preferences", 0)
        val atlas = awaitMain({ prefs.getString("ATLAS_URL", null) }) { it != null }
        assertEquals("http://127.0.0.1:8090/atlas", atlas)
        val root = login.window.decorView
        val texts = textsOf(root)
        println("Screen " + login.javaClass.simpleName + ": " + texts)
        assertTrue(texts.contains(login.getString(R.string.login_button)))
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
        System.setProperty("cornerstone.lsa.url", stub.lsaUrl() + "none/")
        val login = startApp()
        val dialog = awaitMain({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it != null }!!
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.startsWith(login.getString(R.string.atlas_not_found_error).substringBefore("%")))
        assertEquals(null, login.getSharedPreferences(login.packageName + "_preferences", 0).getString("ATLAS_URL", null))
    }

    private fun textsOf(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}

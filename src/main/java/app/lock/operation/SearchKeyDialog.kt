/*
 * Shows a dialog with no title while a key is being searched for. The caller's listener handles
 * the cancel button, and cancelling by other means goes through CancelListener. Each call to show
 * starts the ripple animation of the content view if it is not already running.
 */
package app.lock.operation

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import app.createnow.CancelListener
import com.calnolix.cornerstone.R
import com.skyfishjy.library.RippleBackground

class SearchKeyDialog(context: Context, listener: View.OnClickListener) :
  Dialog(context) {
  val cancelButton: Button
  /**
   * The content view is already set in init, so the ripple view can be looked up here; it is only
   * started once the dialog is showing.
   */
  override fun show() {
    super.show()
    val rippleBackground =
      findViewById<RippleBackground>(R.id.content)!!
    // Start the ripple animation only if it isn't running yet
    if (!rippleBackground.isRippleAnimationRunning) {
      rippleBackground.startRippleAnimation()
    }
  }

  init {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.search_key_dialog)
    // The search_key_dialog layout must contain a Button with id cancel, or the !! throws during
    // construction.
    cancelButton = findViewById<Button>(R.id.cancel)!!
    cancelButton.setOnClickListener(listener)
    setOnCancelListener(CancelListener(1, this))
  }
}

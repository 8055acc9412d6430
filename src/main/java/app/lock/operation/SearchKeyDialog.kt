package app.lock.operation

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import app.createnow.CancelListener
import app.createnow.TimePickerClickListener
import com.calnolix.cornerstone.R
import com.skyfishjy.library.RippleBackground

class SearchKeyDialog(context: Context, listener: TimePickerClickListener) :
  Dialog(context) {
  private val cancelButton: Button
  override fun show() {
    super.show()
    val rippleBackground =
      findViewById<RippleBackground>(R.id.content)
    // Start the ripple animation only if it isn't running yet
    if (!rippleBackground.animationRunning) {
      for (rippleView in rippleBackground.rippleViewList) {
        rippleView.visibility = View.VISIBLE
      }
      rippleBackground.animatorSet.start()
      rippleBackground.animationRunning = true
    }
  }

  init {
    // This must come before setContentView, because Android rejects window features requested
    // after content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.search_key_dialog)
    cancelButton = findViewById(R.id.cancel)
    cancelButton.setOnClickListener(listener)
    // A back press or outside touch goes to CancelListener, not to the cancel button's listener.
    setOnCancelListener(CancelListener(1, this))
  }
}

/*
 * Handles a dialog being cancelled in one of two ways, picked by type: 0 hands the activity's
 * start time to its view model, and any other value stops the ripple animation on the search
 * dialog's content view. The target must be of the class that the chosen branch casts it to.
 */
package app.createnow

import android.content.DialogInterface
import android.view.View
import app.lock.operation.SearchKeyDialog
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity
import com.skyfishjy.library.RippleBackground

class CancelListener(
    private val type: Int,
    private val target: Any,
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        when(type) {
            0 -> {
                val activity = target as CreateNowActivity
                activity.validateStartTime()
                val calendar = activity.buildStartCalendar()
                val time = calendar?.time
                // If the calendar or its time is null, cancelling sends no date to the view model.
                if (time != null) {
                    activity.viewModel.onDateSelected(time)
                }
            }
            else -> {
                val dialog = target as SearchKeyDialog
                val view = dialog.findViewById<View>(R.id.content)
                val background = view as RippleBackground
                // stop the ripple animation if it is still running
                if (background.isRippleAnimationRunning) {
                    background.stopRippleAnimation()
                }
            }
        }
    }
}

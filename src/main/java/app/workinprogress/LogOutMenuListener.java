/*
 * Handles a menu item click by loading the log-out menu text, the log-out text and the cancel text
 * from the activity. It passes them to DialogUtils.showDialog together with a DialogClickCallback
 * built from the activity and 1, and null as the last argument.
 */
package app.workinprogress;

import android.view.MenuItem;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity;

import evmevik.DialogClickCallback;
import app.util.DialogUtils;

public final class LogOutMenuListener implements MenuItem.OnMenuItemClickListener {
    public final WorkInProgressActivity activity;

    public LogOutMenuListener(WorkInProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        WorkInProgressActivity activity = this.activity;
        String logOutMenu = activity.getString(R.string.log_out_menu);
        String logOut = activity.getString(R.string.log_out);
        String buttonCancel = activity.getString(R.string.button_cancel);
        DialogUtils.showDialog(
            activity,
            logOutMenu,
            logOut,
            buttonCancel,
            new DialogClickCallback(activity, 1),
            null
        );

        // Returning true marks the click as consumed, so the menu does not pass it on.
        return true;
    }
}

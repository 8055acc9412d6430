/*
 * Handles a click on the skip-update menu item of the validate-key screen by showing a dialog with
 * the skip message and confirm and cancel buttons.
 */
package app.validatekey.tasks;

import android.view.MenuItem;

import app.ui.listeners.DialogButtonListener;
import app.util.DialogUtils;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyActivity;

public final class SkipUpdateClickListener implements MenuItem.OnMenuItemClickListener {

    public final ValidateKeyActivity activity;

    public SkipUpdateClickListener(ValidateKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        String message = activity.getString(R.string.skip_update_key_message);
        String confirm = activity.getString(R.string.confirm);
        String cancel = activity.getString(R.string.button_cancel);
        DialogUtils.showDialog(activity, message, confirm, cancel,
                new DialogButtonListener(activity, 2), null);
        // Returning true reports the click as consumed, so the menu does not pass it on to other
        // handlers.
        return true;
    }
}

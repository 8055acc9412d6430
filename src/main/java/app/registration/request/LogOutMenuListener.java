/*
 * Menu click handler that asks the user to confirm logging out. It loads the title, confirm and
 * cancel labels from string resources, then shows a dialog whose button handling goes to a
 * DialogNavigationListener built from the activity and 2.
 */
package app.registration.request;

import kotlin.jvm.internal.Intrinsics;
import android.view.MenuItem;

import app.util.DialogUtils;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;

import editUserDetails.DialogNavigationListener;


public final class LogOutMenuListener implements MenuItem.OnMenuItemClickListener {
    public final RegistrationRequestActivity activity;

    public LogOutMenuListener(RegistrationRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        RegistrationRequestActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(item, "it");
        String title = activity.getString(R.string.log_out_menu);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.log_out_menu)");
        String confirmText = activity.getString(R.string.log_out);
        Intrinsics.checkNotNullExpressionValue(confirmText, "getString(R.string.log_out)");
        String cancelText = activity.getString(R.string.button_cancel);
        Intrinsics.checkNotNullExpressionValue(cancelText, "getString(R.string.button_cancel)");
        DialogUtils.showDialog(activity, title, confirmText, cancelText, new DialogNavigationListener(activity, 2), null);
        // Returning true marks the menu click as consumed, so it is not passed on to other
        // handlers.
        return true;
    }
}

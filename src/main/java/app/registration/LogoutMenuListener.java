/*
 * Menu click handler that opens a log-out confirmation dialog through DialogUtils. The title,
 * message and cancel text come from string resources, and a DialogActionListener is bound to the
 * activity.
 */
package app.registration;

import kotlin.jvm.internal.Intrinsics;
import android.view.MenuItem;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusActivity;

import editUserDetails.DialogActionListener;
import app.util.DialogUtils;

public final class LogoutMenuListener implements MenuItem.OnMenuItemClickListener {
    public final RegistrationRequestStatusActivity activity;

    public LogoutMenuListener(RegistrationRequestStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");

        String title = this.activity.getString(R.string.log_out_menu);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.log_out_menu)");

        String message = this.activity.getString(R.string.log_out);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.log_out)");

        String cancelButtonText = this.activity.getString(R.string.button_cancel);
        Intrinsics.checkNotNullExpressionValue(cancelButtonText, "getString(R.string.button_cancel)");

        // The remaining action is left to a DialogActionListener created with 2, and the last
        // argument is passed as null.
        DialogUtils.showDialog(
                this.activity,
                title,
                message,
                cancelButtonText,
                new DialogActionListener(this.activity, 2),
                null
        );

        // Returning true marks the menu click as consumed, so no further handling runs for it.
        return true;
    }
}

/*
 * Responds to a click on the logout menu item of the phone verification screen. It reads a title,
 * a message and a cancel label from string resources and shows a dialog through DialogUtils, with
 * a DialogNavigationListener built from the activity and 1 as its listener.
 */
package app.phoneverification;

import kotlin.jvm.internal.Intrinsics;

import android.view.MenuItem;

import app.util.DialogUtils;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity;

import editUserDetails.DialogNavigationListener;


public final class LogoutMenuListener implements MenuItem.OnMenuItemClickListener {
    public final PhoneVerificationActivity activity;

    public LogoutMenuListener(PhoneVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        PhoneVerificationActivity this$0 = activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        String title = this$0.getString(R.string.log_out_menu);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.log_out_menu)");
        String message = this$0.getString(R.string.log_out);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.log_out)");
        String button = this$0.getString(R.string.button_cancel);
        Intrinsics.checkNotNullExpressionValue(button, "getString(R.string.button_cancel)");
        // Each string was null-checked above, so DialogUtils gets three non-null texts; the final
        // argument is passed as null.
        DialogUtils.showDialog(this$0, title, message, button, new DialogNavigationListener(this$0, 1), null);
        // Returning true marks the click as consumed, so the menu does not pass it to other
        // handlers.
        return true;
    }
}

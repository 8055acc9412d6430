package app.phoneverification;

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
        j_2.f("this$0", this$0);
        j_2.f("it", it);
        String title = this$0.getString(R.string.log_out_menu);
        j_2.e("getString(R.string.log_out_menu)", title);
        String message = this$0.getString(R.string.log_out);
        j_2.e("getString(R.string.log_out)", message);
        String button = this$0.getString(R.string.button_cancel);
        j_2.e("getString(R.string.button_cancel)", button);
        // The dialog shows the logout menu title and logout message. The cancel string is its
        // button label.
        DialogUtils.showAlertDialog(this$0, title, message, button, new DialogNavigationListener(this$0, 1), null, 48);
        // Returning true marks the menu click as consumed.
        return true;
    }
}

package app.createnow;

import android.view.View;

import app.util.DialogUtils;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

/**
 * Focus on the network dropdown of the user details form (kind 1): gaining focus shows the
 * keyboard, losing it validates the network.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final EditUserDetailsActivity activity;
    public final int kind;

    public FocusListener(EditUserDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            DialogUtils.showKeyboard(activity, view);
        } else {
            activity.validateNetwork();
        }
    }
}

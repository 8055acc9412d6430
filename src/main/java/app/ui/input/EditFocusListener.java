package app.ui.input;

import android.view.View;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;
import app.util.DialogUtils;

/**
 * Focus listener shared by several screens; {@code kind} selects the behaviour for {@code target}.
 */
public final class EditFocusListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public EditFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            default:
                {
                    EditUserDetailsActivity activity = (EditUserDetailsActivity) target;
                    // The keyboard is shown on focus, and the company is validated only when the
                    // field is left.
                    if (hasFocus) {
                        DialogUtils.showKeyboard(activity, view);
                    } else {
                        activity.validateCompany();
                    }
                    return;
                }
        }
    }
}

/*
 * Focus listener for an edit-details field that shows the soft keyboard when the field gains focus
 * and runs the activity's role validation when it loses focus.
 */
package editUserDetails;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.util.DialogUtils;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final EditUserDetailsActivity activity;

    public FocusChangeListener(EditUserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditUserDetailsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Gaining focus shows the keyboard, and losing focus triggers role
        // validation.
        if (hasFocus) {
            // The view is null-checked only on this branch because only the keyboard call uses it.
            Intrinsics.checkNotNullExpressionValue(view, "view");
            DialogUtils.showKeyboard(activity, view);
        } else {
            activity.validateRole();
        }
    }
}

/*
 * Focus listener for a registration field. Gaining focus shows the keyboard and checks network
 * availability. Losing focus validates the network only when that availability check returns true.
 */
package app.registration.request;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.util.DialogUtils;

import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;


public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final RegistrationRequestActivity activity;

    public FocusChangeListener(RegistrationRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        final RegistrationRequestActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Both branches call validateNetworkAvailable, so it runs on every focus change in either
        // direction.
        if (hasFocus) {
            Intrinsics.checkNotNullExpressionValue(view, "view");
            DialogUtils.showKeyboard(activity, view);
            activity.validateNetworkAvailable();
        } else if (activity.validateNetworkAvailable()) {
            activity.validateNetwork();
        }
    }
}

/*
 * Dialog button handler that calls navigateToRegistrationRequest with null on the owning activity.
 * The dialog and the pressed button are ignored.
 */
package app.registration;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusActivity;


public final class DismissListener implements DialogInterface.OnClickListener {
    public final RegistrationRequestStatusActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.navigateToRegistrationRequest(null);
    }

    public DismissListener(RegistrationRequestStatusActivity activity) {
        this.activity = activity;
    }
}

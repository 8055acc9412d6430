/*
 * Dialog button listener whose action is fixed by an integer given at construction: end the
 * edit-details screen, show a formatted logged-off message on another screen, or launch a sign-out
 * coroutine on the registration-status screen. The action does not depend on which button was
 * pressed or on the dialog passed in, so every button wired to one instance does the same thing.
 * The host is held as a base activity type and cast to the expected screen inside the chosen
 * branch.
 */
package editUserDetails;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import app.ui.listeners.BaseViewBindingActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import registrationstatus.RegistrationStatusJobKt;
import app.util.DialogUtils;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusActivity;
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusViewModel;

import java.util.Arrays;

// click handler shared by several dialogs, the action is picked by caseIndex
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; selects the branch that onClick runs.
     */
    public final int caseIndex;
    /**
     * The activity each branch acts on; its runtime class has to match what caseIndex expects.
     */
    public final BaseViewBindingActivity host;

    public DialogActionListener(BaseViewBindingActivity host, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // caseIndex must match the host: 0 needs EditUserDetailsActivity, 1 needs AlbeRexActivity,
        // and any other value needs RegistrationRequestStatusActivity. A mismatch fails the cast
        // with ClassCastException.
        switch (caseIndex) {
            case 0: {
                EditUserDetailsActivity activity = (EditUserDetailsActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Ends the edit-details activity; nothing else runs in this branch.
                activity.finish();
                break;
            }
            case 1: {
                AlbeRexActivity activity = (AlbeRexActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String message = activity.getString(R.string.log_off_successfully);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.log_off_successfully)");
                // The one-element array passes activity.site as the format's single argument, so
                // the string resource's first placeholder receives it; a resource asking for more
                // arguments would throw MissingFormatArgumentException.
                String formattedMessage = String.format(message, Arrays.copyOf(new Object[]{activity.site}, 1));
                Intrinsics.checkNotNullExpressionValue(formattedMessage, "format(format, *args)");
                // The message is shown on the same activity that supplied the site value.
                DialogUtils.showInfoMessage(activity, formattedMessage);
                break;
            }
            default: {
                RegistrationRequestStatusActivity activity = (RegistrationRequestStatusActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RegistrationRequestStatusViewModel model = activity.getViewModel();
                // The sign-out runs in the view model's scope, and the click handler returns right
                // after.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> RegistrationStatusJobKt.logOut(model, continuation));
                break;
            }
        }
    }
}

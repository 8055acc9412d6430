/*
 * Dialog button listener that runs one of four actions chosen by an integer at construction:
 * restart at the login screen, launch a log-out coroutine on the phone-verification or the
 * registration-request view model, or ask for the Bluetooth scan and connect permissions. The
 * action does not depend on which button was pressed, and only the permission branch dismisses the
 * dialog itself. Each branch casts the stored host to the screen it needs.
 */
package editUserDetails;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import app.phoneverification.LogOutKt;
import app.registration.request.LogOutCoroutineKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;
import com.calnolix.cornerstone.ui.login.LoginActivity;
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity;
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationViewModel;
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel;

public final class DialogNavigationListener implements DialogInterface.OnClickListener {
    public final FragmentActivity host;
    /**
     * 0 expects EditUserDetailsActivity, 1 PhoneVerificationActivity and 2
     * RegistrationRequestActivity; any other value works with any host because it only needs an
     * Activity. A host of the wrong class fails its cast with ClassCastException.
     */
    public final int caseIndex;

    public DialogNavigationListener(FragmentActivity host, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (caseIndex) {
            case 0: {
                EditUserDetailsActivity activity = (EditUserDetailsActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task before login starts,
                // so Back cannot return to the edit screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                PhoneVerificationActivity activity = (PhoneVerificationActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The view model comes from the activity's delegate field rather than a getter and
                // is cast to PhoneVerificationViewModel.
                PhoneVerificationViewModel model = (PhoneVerificationViewModel) activity.viewModelDelegate.getValue();
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> LogOutKt.logOut(model, continuation));
                break;
            }
            case 2: {
                RegistrationRequestActivity activity = (RegistrationRequestActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RegistrationRequestViewModel model = activity.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> LogOutCoroutineKt.logOut(model, continuation));
                break;
            }
            default: {
                Activity context = host;
                Intrinsics.checkNotNullParameter(context, "$context");
                String[] permissions = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
                // The grant result is delivered to the host's onRequestPermissionsResult with
                // request code 1.
                context.requestPermissions(permissions, 1);
                // The dialog closes right after the request is issued, without waiting for the
                // user's answer.
                dialog.dismiss();
                break;
            }
        }
    }
}

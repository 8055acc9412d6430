/*
 * A second dialog click listener that picks its action, and the activity type target is cast to,
 * from kind. Kind 0 opens the login screen without clearing the task. Kind 1 shows a yes/no
 * confirmation whose yes launches closeNow in the view model scope. Kind 2 moves to the
 * registration status screen in a fresh task. Any other kind dismisses the dialog and asks the
 * system to enable Bluetooth with request code 33. BaseViewBindingActivity.showSessionExpired
 * builds kind 0.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelKt;
import app.alberex.ui.CloseNowCoroutineKt;
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.lock.operation.DialogClickHandler;
import app.util.DialogUtils;

import com.calnolix.cornerstone.ui.login.LoginActivity;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusActivity;

public final class DialogOptionListener implements DialogInterface.OnClickListener {
    // kind selects which dialog action this listener performs.

    public final FragmentActivity target;
    public final int kind;

    public DialogOptionListener(FragmentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Unlike DialogButtonListener kind 0, no task flags are set, so the current
                // screens stay on the back stack beneath login.
                Context this$0 = (BaseViewBindingActivity) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.startActivity(new Intent(this$0, LoginActivity.class));

            }
            break;
            case 1: {
                AlbeRexActivity this$0 = (AlbeRexActivity) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // These three strings are the confirmation question and the labels of its yes and
                // no buttons.
                String string = this$0.getString(com.calnolix.cornerstone.R.string.close_now_confirmation);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.close_now_confirmation)");
                String string2 = this$0.getString(com.calnolix.cornerstone.R.string.yes);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.yes)");
                String string3 = this$0.getString(com.calnolix.cornerstone.R.string.no);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.no)");

                // kind 1 asks for confirmation first; both handlers get the same activity and kind
                // 1.
                // Yes closes the now in the view model's scope; No only tells that the user is booked off.
                DialogInterface.OnClickListener closeNow = (confirmDialog, button) -> {
                    // The view model is fetched only when yes is pressed in the second dialog.
                    AlbeRexViewModel model = this$0.getViewModel();
                    // nowId is read when the coroutine body starts, not when the confirmation was
                    // shown, and onClick does not wait for closeNow to finish.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, c) -> CloseNowCoroutineKt.closeNow(model, this$0.nowId, c));
                };
                // Only shows the confirmation; nothing is closed by the first click itself.
                DialogUtils.showDialog(this$0, string, string2, string3, closeNow, new DialogClickHandler(this$0, 1));
            }
            break;
            case 2: {
                RegistrationRequestActivity this$0 = (RegistrationRequestActivity) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intent intent = new Intent(this$0, RegistrationRequestStatusActivity.class);
                // Clears the task just as the login restart does, so the registration request
                // screen cannot be reached with back afterwards.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this$0.startActivity(intent);
                break;
            }
            default: {
                // startActivityForResult needs a ComponentActivity, which every FragmentActivity
                // is.
                ComponentActivity $context = target;
                Intrinsics.checkNotNullParameter($context, "$context");
                // The current dialog is closed before the system Bluetooth prompt opens.
                dialog.dismiss();
                String action = BluetoothAdapter.ACTION_REQUEST_ENABLE;
                // The user's answer comes back through the target's activity-result handling,
                // tagged with request code 33.
                $context.startActivityForResult(new Intent(action), 33);
            }

        }
    }
}

/*
 * View click listener whose action is chosen by kind. Kind 0 sends a back press through the target
 * activity's dispatcher. Kind 1 opens the access point list for the lock screen's site through
 * that screen's result launcher. Any other kind acts as a time picker's OK button. target is typed
 * Object so the same field can hold either an activity or a TimePickerDialog.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.DialogUtils;

import com.calnolix.cornerstone.ui.access_points.AccessPointsActivity;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class ViewClickListener implements View.OnClickListener {
    // kind selects which click action this listener performs.
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                BaseViewBindingActivity this$0 = (BaseViewBindingActivity) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Going through the dispatcher lets registered back callbacks run before the
                // default finish.
                this$0.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                LockOperationActivity this$0 = (LockOperationActivity) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DialogUtils.hideKeyboardIfFocused(this$0);
                Intent intent = new Intent(this$0, AccessPointsActivity.class);
                Bundle extras = new Bundle();
                // SiteId and SiteRef are the extra keys the access point screen receives; siteId
                // is a long, siteRef a string.
                extras.putLong("SiteId", this$0.siteId);
                String siteRef = this$0.siteRef;
                // siteRef must be set by now; if it is null this throws and nothing is launched.
                if (siteRef == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("siteRef");
                    throw null;
                }
                extras.putString("SiteRef", siteRef);
                intent.putExtras(extras);
                // Launching through the activity's registered launcher rather than startActivity
                // routes the result to that launcher's callback.
                this$0.accessPointLauncher.launch(intent);
                return;
            }
            default: {

                // Any other kind treats target as a TimePickerDialog: its OK button.
                TimePickerDialog dialog = (TimePickerDialog) target;
                dialog.tryVibrate();
                // The listener, when one is set, receives the chosen time.
                dialog.notifyOnDateListener();
                // The dialog closes only after the time has been handed to the listener.
                dialog.dismiss();

            }

        }
    }
}

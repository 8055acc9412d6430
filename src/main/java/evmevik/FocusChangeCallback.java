/*
 * Focus listener shared by three screens, chosen by a fixed index. Every branch shows the keyboard
 * for the view when it gains focus. When focus is lost, only the CreateNowActivity branch acts, by
 * calling validateAccessType; the others just return.
 */
package evmevik;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.util.DialogUtils;

import app.ui.listeners.BaseViewBindingActivity;

import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;


public final class FocusChangeCallback implements View.OnFocusChangeListener {
    /**
     * Must be the activity type that the index's branch casts to, or onFocusChange throws
     * ClassCastException.
     */
    public final BaseViewBindingActivity activity;
    /**
     * 0 selects EvmeVikActivity, 1 selects CreateNowActivity, and any other value selects
     * LockOperationActivity.
     */
    public final int index;

    public FocusChangeCallback(BaseViewBindingActivity trackedSettingsActivity, int i) {
        this.index = i;
        this.activity = trackedSettingsActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.index;
        BaseViewBindingActivity trackedSettingsActivity = this.activity;
        switch (i) {
            case 0:
                EvmeVikActivity evmeVikActivity = (EvmeVikActivity) trackedSettingsActivity;
                Intrinsics.checkNotNullParameter(evmeVikActivity, "");
                // Gaining focus returns right after showing the keyboard, so validation never runs
                // on focus gain.
                if (z) {
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    DialogUtils.showKeyboard(evmeVikActivity, view);
                    return;
                }
                return;
            case 1:
                CreateNowActivity createNowActivity = (CreateNowActivity) trackedSettingsActivity;
                Intrinsics.checkNotNullParameter(createNowActivity, "");
                if (z) {
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    DialogUtils.showKeyboard(createNowActivity, view);
                    return;
                }
                // Runs only on focus loss, so the access type is checked once the user leaves the
                // field.
                createNowActivity.validateAccessType();
                return;
            default:
                LockOperationActivity lockOperationActivity = (LockOperationActivity) trackedSettingsActivity;
                Intrinsics.checkNotNullParameter(lockOperationActivity, "");
                if (z) {
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    DialogUtils.showKeyboard(lockOperationActivity, view);
                    return;
                }
                return;
        }
    }
}

/*
 * Dialog button listener whose fixed index chooses one of three actions. Index 0 sends the create
 * request from an EvmeVikActivity, and index 1 starts logout from a WorkInProgressActivity. Any
 * other index opens the location settings screen. The owner must be the activity type that the
 * chosen branch casts to, or onClick throws ClassCastException.
 */
package evmevik;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;


import app.model2.AccessPointType;

import app.ui.listeners.BaseViewBindingActivity;

import app.util.DialogUtils;

import app.workinprogress.LogOutCoroutineKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity;
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel;
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity;
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel;

import ui.EvmeVikBinding;


public final class DialogClickCallback implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; it picks the switch branch for every click, and the clicked button
     * number is not used.
     */
    public final int index;
    public final FragmentActivity owner;

    public DialogClickCallback(BaseViewBindingActivity activity, int i) {
        this.index = i;
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                EvmeVikActivity evmeVikActivity = (EvmeVikActivity) this.owner;
                Intrinsics.checkNotNullParameter(evmeVikActivity, "");
                // Send is turned off before the view model call, and nothing in this method turns
                // it back on.
                evmeVikActivity.setSendEnabled(false);
                EvmeVikViewModel evmeVikViewModel = evmeVikActivity.getViewModel();
                long j = evmeVikActivity.siteId;
                AccessPointType accessPointType = evmeVikActivity.selectedType;
                // A type must already be selected; a null throws before the view model is called
                // and before the dialog is dismissed.
                Intrinsics.checkNotNull(accessPointType);
                EditText editText = ((EvmeVikBinding) evmeVikActivity.getViewBinding()).descriptionField;
                Intrinsics.checkNotNullExpressionValue(editText, "mViewBinding.descriptionField");
                String textString = DialogUtils.getText(editText);
                Intrinsics.checkNotNullParameter(textString, "description");
                // The site id, the selected type and the description text are read from the
                // activity at click time, not when the listener was built.
                evmeVikViewModel.evmeVik(j, accessPointType, textString);
                dialogInterface.dismiss();
                return;
            case 1:
                WorkInProgressActivity workInProgressActivity = (WorkInProgressActivity) this.owner;
                Intrinsics.checkNotNullParameter(workInProgressActivity, "");
                WorkInProgressViewModel workInProgressViewModel = workInProgressActivity.getViewModel();
                // logOut runs in the view model's scope, so it is cancelled when that view model
                // is cleared. This branch does not dismiss the dialog.
                BuildersKt.launch(ViewModelKt.getViewModelScope(workInProgressViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, c) -> LogOutCoroutineKt.logOut(workInProgressViewModel, c));
                return;
            default:
                ComponentActivity componentActivity = this.owner;
                Intrinsics.checkNotNullParameter(componentActivity, "$context");
                dialogInterface.dismiss();
                // The dialog is dismissed first, and then the settings screen is started with
                // request code 32, which comes back to the activity's result callback.
                componentActivity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 32);
                return;
        }
    }
}

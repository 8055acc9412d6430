/*
 * Dialog button handler that picks its action by kind: kind 0 starts the log-out coroutine on the
 * AlbeRexActivity's view model, and every other kind re-enables FenroLixActivity's confirm button
 * and dismisses the dialog. The button index passed in is not consulted, so the same action runs
 * for whichever button the listener is attached to.
 */
package app.alberex.ui;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.ui.listeners.BaseViewBindingActivity;

import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel;
import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity;

import ui.FenroLixBinding;

/**
 * Shared dialog listener; kind 0 needs a AlbeRexActivity, any other kind a FenroLixActivity, or the
 * cast throws.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseViewBindingActivity activity;

    public DialogClickListener(BaseViewBindingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: //AlbeRexActivity: log out in the view model's scope
                AlbeRexActivity act = (AlbeRexActivity) this.activity;
                AlbeRexViewModel model = act.getViewModel();
                // The coroutine runs in the view model's scope, so it outlives the dialog and
                // lasts until the view model is cleared; the lambda hands its continuation to
                // logOut.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, c) -> LogOutCoroutineKt.logOut(model, c));
                break;

            default: //FenroLixActivity: re-enable the button and close the dialog
                FenroLixActivity mActivity = (FenroLixActivity) this.activity;
                ((FenroLixBinding) mActivity.getViewBinding()).content.confirmButton.setEnabled(true);
                dialogInterface.dismiss();
                break;
        }
    }

}

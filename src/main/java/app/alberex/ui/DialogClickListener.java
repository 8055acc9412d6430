package app.alberex.ui;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import app.helpers.CoroutineLauncher;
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
                // The view model scope ties the logout to the model's lifetime rather than to the
                // activity's.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(model), null, new LogOutAction(model, null), 3);
                break;

            default: //FenroLixActivity: re-enable the button and close the dialog
                FenroLixActivity mActivity = (FenroLixActivity) this.activity;
                ((FenroLixBinding) mActivity.getBinding()).content.actionButton.setEnabled(true);
                // Dismissed only here; the logout branch leaves closing the dialog to the
                // platform.
                dialogInterface.dismiss();
                break;
        }
    }

}

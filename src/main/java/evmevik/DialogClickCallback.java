package evmevik;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import app.helpers.CoroutineLauncher;

import app.model2.AccessPointType;

import app.ui.listeners.BaseViewBindingActivity;

import app.util.DialogUtils;

import app.workinprogress.LogOutCoroutine;

import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity;
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel;
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity;
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel;

import ui.EvmeVikBinding;


public final class DialogClickCallback implements DialogInterface.OnClickListener {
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
                int i2 = EvmeVikActivity.DEFAULT_INDEX;
                j_2.f("", evmeVikActivity);
                evmeVikActivity.setSendEnabled(false);
                EvmeVikViewModel evmeVikViewModel = (EvmeVikViewModel) evmeVikActivity.viewModelLazy.getValue();
                long j = evmeVikActivity.siteId;
                AccessPointType accessPointType = evmeVikActivity.selectedType;
                j_2.c(accessPointType);
                EditText editText = ((EvmeVikBinding) evmeVikActivity.getViewBinding()).descriptionField;
                j_2.e("mViewBinding.descriptionField", editText);
                String textString = DialogUtils.getTextString(editText);
                evmeVikViewModel.getClass();
                j_2.f("description", textString);
                CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(evmeVikViewModel), null, new EvmeVikAction(evmeVikViewModel, j, accessPointType, textString, null), 3);
                dialogInterface.dismiss();
                return;
            case 1:
                WorkInProgressActivity workInProgressActivity = (WorkInProgressActivity) this.owner;
                int i3 = WorkInProgressActivity.DEFAULT_INDEX;
                j_2.f("", workInProgressActivity);
                WorkInProgressViewModel workInProgressViewModel = (WorkInProgressViewModel) workInProgressActivity.viewModelDelegate.getValue();
                workInProgressViewModel.getClass();
                CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(workInProgressViewModel), null, new LogOutCoroutine(workInProgressViewModel, null), 3);
                return;
            default:
                ComponentActivity componentActivity = this.owner;
                j_2.f("$context", componentActivity);
                dialogInterface.dismiss();
                componentActivity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 32);
                return;
        }
    }
}

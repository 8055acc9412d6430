package app.registration.request;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.lifecycle.ViewModelKt;

import app.util.DialogUtils;

import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel;

import ui.RegistrationRequestBinding;


/**
 * When a company is picked, reads the dropdown text and starts FetchNetworksCoroutine for it, but
 * only when StringsKt.isBlank(text) is false.
 */
public final class CompanySpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final RegistrationRequestActivity activity;

    public CompanySpinnerItemClickListener(RegistrationRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        RegistrationRequestActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AutoCompleteTextView dropdown = ((RegistrationRequestBinding) activity.getViewBinding()).companySpinnerDropdown;
        Intrinsics.checkNotNullExpressionValue(dropdown, "mViewBinding.companySpinnerDropdown");
        String text = DialogUtils.getText(dropdown);
        if (!StringsKt.isBlank(text)) {
            RegistrationRequestViewModel viewModel = activity.getViewModel();
            // getNetworksOf launches in the view model's viewModelScope, which is tied to the view
            // model's lifetime rather than this listener's.
            viewModel.getNetworksOf(text);
        }
    }
}

/*
 * Item-click listener for the company dropdown that reads the dropdown's current text after a pick
 * and hands it to a network-fetch coroutine in the edit-details view model's scope. Only the
 * activity is stored; the binding and view model are looked up again on every click.
 */
package editUserDetails;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ui.EditUserDetailsBinding;
import app.util.DialogUtils;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsViewModel;

public final class CompanySpinnerListener implements AdapterView.OnItemClickListener {
    public final EditUserDetailsActivity activity;

    public CompanySpinnerListener(EditUserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        EditUserDetailsActivity activity = this.activity;
        // Kotlin's null check on the captured activity; it throws before any view is touched if
        // the listener was built with null.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The activity's binding is cast to EditUserDetailsBinding, so the host must have been
        // built with that binding type or the cast throws.
        AutoCompleteTextView dropdown = ((EditUserDetailsBinding) activity.getViewBinding()).companySpinnerDropdown;
        Intrinsics.checkNotNullExpressionValue(dropdown, "mViewBinding.companySpinnerDropdown");
        String text = DialogUtils.getText(dropdown);
        // The fetch starts only when StringsKt.isBlank returns false for the dropdown text, and that text
        // is passed to the job.
        if (!kotlin.text.StringsKt.isBlank(text)) {
            EditUserDetailsViewModel model = activity.getViewModel();
            // The job belongs to the view model's scope, so it keeps running after the click
            // returns and ends with that scope; the lambda captures the text read above.
            BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> FetchNetworksJobKt.fetchNetworksJob(model, text, null, continuation));
        }
    }
}

/*
 * Dialog button listener with two actions picked by an integer at construction: index 0 sends an
 * edit-details activity to a fresh login task, and any other index launches a book-off coroutine
 * on the work-in-progress view model. The host's runtime class has to fit the index, or the cast
 * in that branch throws ClassCastException.
 */
package editUserDetails;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.content.Intent;


import app.ui.listeners.BaseViewBindingActivity;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;
import com.calnolix.cornerstone.ui.login.LoginActivity;
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity;
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel;

public final class LoginRedirectListener implements DialogInterface.OnClickListener {
    public final BaseViewBindingActivity host;
    /**
     * 0 selects the login redirect; every other value selects book-off.
     */
    public final int caseIndex;

    public LoginRedirectListener(BaseViewBindingActivity host, int caseIndex) {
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
                // The two flags replace the whole task with the login screen, so earlier screens
                // are not left on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            }
            default: {
                WorkInProgressActivity activity = (WorkInProgressActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WorkInProgressViewModel model = activity.getViewModel();
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> app.workinprogress.BookOffCoroutineKt.bookOff(model, c));
                break;
            }
        }
    }
}

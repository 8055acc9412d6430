/*
 * One dialog click listener class serves several screens. The kind fixed at construction picks
 * both the action and the activity type target is cast to, so a target of the wrong type for its
 * kind throws ClassCastException on click. Kind 0 restarts at the login screen in a fresh task.
 * Kind 1 finishes the summary screen with a false result. Kind 2 stops an active search and
 * launches a booking coroutine. Any other kind opens this app's page in system settings.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import app.model2.Site;
import app.validatekey.tasks.BookOnSiteActionKt;

import com.calnolix.cornerstone.ui.create_now_summary.CreateNowSummaryActivity;
import com.calnolix.cornerstone.ui.login.LoginActivity;
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyActivity;
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

// kind selects which dialog action this listener performs.
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final FragmentActivity target;
    public final int kind;

    public DialogButtonListener(FragmentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Kind 0 needs a BaseViewBindingActivity target; only its Context side is used.
                Context this$0 = (BaseViewBindingActivity) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intent i = new Intent(this$0, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // pressing back from the login screen does not return to these screens.
                int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                i.setFlags(flags);
                this$0.startActivity(i);


                return;
            }
            case 1: {
                CreateNowSummaryActivity this$0 = (CreateNowSummaryActivity) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                this$0.finishWithResult(false);
                return;
            }
            case 2: {
                ValidateKeyActivity this$0 = (ValidateKeyActivity) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // When the view model reports step 1, its running search is stopped before the
                // booking starts.
                this$0.setButtonEnabled(false);
                ValidateKeyViewModel viewModel = this$0.getViewModel();
                if (viewModel.getStep() == 1)
                    viewModel.stopSearch();

                ValidateKeyViewModel viewModel1 = this$0.getViewModel();
                Site site = this$0.site;
                // site and nowId must already be set on the activity; a null throws here, before
                // any coroutine is launched.
                Intrinsics.checkNotNull(site);
                String nowId = this$0.nowId;
                Intrinsics.checkNotNull(nowId);


                // Runs in the view model's scope, so the booking is cancelled when the view model
                // is cleared, not when the dialog or activity goes away.
                CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(viewModel1);

                // DEFAULT start schedules bookOnSite at once, and onClick returns without waiting
                // for it.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> BookOnSiteActionKt.bookOnSite(viewModel1, site, nowId, continuation));
                return;
            }
            default: {
                // Reached by any kind other than 0, 1 or 2; only a Context target is needed.
                Context $context = target;
                Intrinsics.checkNotNullParameter($context, "$context");
                dialog.dismiss();
                String action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
                // The package: URI with this app's package name opens its details page in system
                // settings. NEW_TASK starts that page outside the current task.
                Intent intent = new Intent(action, Uri.parse("package:" + $context.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                $context.startActivity(intent);
            }
        }
    }
}

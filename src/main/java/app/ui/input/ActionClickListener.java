/*
 * Dispatches a click to one of three behaviours chosen by kind, each treating target as a specific
 * screen. Kind 1 disables submit on the edit-user-details screen, reads four fields and the
 * selected network items, and launches the registration-request coroutine in the view model's
 * scope. Kind 2 picks a coroutine step by the lock view model's current CylinderOperation and
 * launches it the same way. Every other kind opens CreateNowActivity with the screen's now extra,
 * through the result launcher when the screen came from work in progress. The listener keeps no
 * state beyond its two final fields.
 */
package app.ui.input;

import android.content.Intent;
import android.view.View;

import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsViewModel;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel;
import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity;
import app.model2.AccessPoint;
import editUserDetails.SendRegistrationRequestJobKt;
import operation.CheckOperationStep;
import operation.CylinderOperationStep;
import operation.ReplacementOperationStep;
import ui.EditUserDetailsBinding;
import app.util.DialogUtils;
import app.workinprogress.CylinderOperation;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

/**
 * Click listener shared by several screens; {@code kind} selects the behaviour for {@code target}.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; being final and set only in the constructor, one instance
     * always performs the same action.
     */
    public final int kind;
    /**
     * The screen the branch acts on; its runtime type must match kind, or the cast in onClick
     * throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Kinds 1 and 2 have fixed target types. Any other kind expects a FenroLixActivity.
        switch (kind) {
            case 1:
                {
                    EditUserDetailsActivity activity = (EditUserDetailsActivity) target;
                    // Submit is turned off before the launch, so it stays off while the request
                    // coroutine runs; this listener never turns it back on.
                    activity.setSubmitEnabled(false);
                    EditUserDetailsViewModel model = activity.getViewModel();
                    // All values are read here, before the launch, so the coroutine gets the text
                    // and selection as they were at the moment of the tap.
                    String fullName = DialogUtils.getText(
                            ((EditUserDetailsBinding) activity.getViewBinding()).fullNameField);
                    String phone = DialogUtils.getText(
                            ((EditUserDetailsBinding) activity.getViewBinding()).phoneField);
                    String company = DialogUtils.getText(
                            ((EditUserDetailsBinding) activity.getViewBinding()).companySpinnerDropdown);
                    String role = DialogUtils.getText(
                            ((EditUserDetailsBinding) activity.getViewBinding()).roleSpinnerDropdown);
                    List<String> list = activity.networkAdapter.getSelectedItems();
                    // launch returns at once; the lambda ignores its scope and passes the captured
                    // values and the continuation to the suspend function, which runs in the view
                    // model's scope and is cancelled when that model is cleared.
                    BuildersKt.launch(
                            ViewModelKt.getViewModelScope(model),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            (scope, continuation) -> SendRegistrationRequestJobKt.sendRegistrationRequestJob(
                                    model, fullName, phone, company, role, list, continuation));
                    return;
                }
            case 2:
                {
                    LockOperationActivity activity = (LockOperationActivity) target;
                    LockOperationViewModel model = activity.getViewModel();
                    AccessPoint accessPoint = activity.accessPoint;
                    CylinderOperation operation = model.getOperation();
                    // With no chosen operation the click does nothing.
                    if (operation == null) {
                        return;
                    }
                    CoroutineScope scope;
                    Function2 job;
                    // Each case builds a Function2 step over the model and the access point, and
                    // the single launch below runs whichever was chosen; REMOVE maps to
                    // CheckOperationStep.
                    switch (operation) {
                        case REMOVE:
                            scope = ViewModelKt.getViewModelScope(model);
                            job = new CheckOperationStep(model, accessPoint);
                            break;
                        case INSTALL:
                            // Only the INSTALL step needs an access point. REMOVE and REPLACE
                            // are launched even when it is null.
                            if (accessPoint == null) {
                                return;
                            }
                            scope = ViewModelKt.getViewModelScope(model);
                            job = new CylinderOperationStep(model, accessPoint);
                            break;
                        case REPLACE:
                            scope = ViewModelKt.getViewModelScope(model);
                            job = new ReplacementOperationStep(model, accessPoint);
                            break;
                        // Any other enum constant returns without launching anything.
                        default:
                            return;
                    }
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                    return;
                }
            default:
                {
                    FenroLixActivity activity = (FenroLixActivity) target;
                    Intent intent = new Intent(activity, CreateNowActivity.class);
                    intent.putExtra("now", activity.now);
                    // From work in progress, the intent goes through the screen's result launcher
                    // with ComingFromWIP set, so the result comes back to that launcher's
                    // callback; otherwise a plain startActivity is used and no result is returned.
                    if (activity.comingFromWip) {
                        androidx.activity.result.ActivityResultLauncher launcher = activity.resultLauncher;
                        intent.putExtra("ComingFromWIP", true);
                        launcher.launch(intent);
                    } else {
                        activity.startActivity(intent);
                    }
                    return;
                }
        }
    }
}

/*
 * Dispatches a click to one of five behaviours chosen by kind, each casting target to a different
 * screen type. Kind 2 builds a site, type and description summary and asks for confirmation in a
 * dialog; kind 3 disables the lock screen's buttons, shows progress and starts its operation; kind
 * 4 disables the login buttons and binds the auth manager, turning a BrowserNotFoundException into
 * an unknown-error event; kind 5 opens the site detail screen with the now details; every other
 * kind asks the phone-verification screen for a new code. No state is kept beyond the two final
 * fields.
 */
package app.ui.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import auth.BrowserNotFoundException;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel;
import com.calnolix.cornerstone.ui.login.LoginActivity;
import com.calnolix.cornerstone.ui.login.LoginViewModel;
import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity;
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity;
import com.calnolix.cornerstone.ui.site_details.SiteDetailActivity;
import evmevik.DialogClickCallback;
import ui.EvmeVikBinding;
import app.util.DialogUtils;

/**
 * Click listener shared by several screens; {@code kind} selects the behaviour for {@code target}.
 */
public final class ClearClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClearClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Each kind casts target to a different type, so a kind paired with the wrong target fails
        // with ClassCastException on click. Any kind above 5 takes the default branch.
        switch (kind) {
            case 2:
                {
                    EvmeVikActivity activity = (EvmeVikActivity) target;
                    DialogUtils.hideKeyboardIfFocused(activity);
                    // Parts are joined with " | ": siteRef "A1", type name "Door" and description
                    // "Rear" give "A1 | Door | Rear", which fills the placeholder in the
                    // confirmation string.
                    StringBuilder builder = new StringBuilder();
                    builder.append(activity.siteRef).append(" | ");
                    builder.append(activity.selectedType.getName()).append(" | ");
                    EditText descriptionField =
                            ((EvmeVikBinding) activity.getViewBinding()).descriptionField;
                    String summary = builder.append(DialogUtils.getText(descriptionField)).toString();
                    String format = activity.getString(R.string.create_access_point_confirmation);
                    String message = String.format(format, summary);
                    String confirm = activity.getString(R.string.confirm);
                    String cancel = activity.getString(R.string.button_cancel);
                    // Whatever runs on confirmation lives in DialogClickCallback, built with this
                    // activity and 0; this listener only shows the dialog.
                    DialogUtils.showDialog(
                            activity, message, confirm, cancel, new DialogClickCallback(activity, 0), null);
                    return;
                }
            case 3:
                {
                    LockOperationActivity activity = (LockOperationActivity) target;
                    // Buttons are disabled and progress shown before startOperation is called;
                    // this listener never restores them.
                    activity.setButtonsEnabled(false);
                    activity.showProgress();
                    LockOperationViewModel model = activity.getViewModel();
                    model.startOperation(activity.lockOperation, true);
                    return;
                }
            case 4:
                {
                    LoginActivity activity = (LoginActivity) target;
                    activity.setButtonsEnabled(false);
                    // The view model comes from the activity's Kotlin Lazy holder, so getValue
                    // creates it on first use and returns the same instance afterwards.
                    LoginViewModel model = (LoginViewModel) activity.viewModelLazy.getValue();
                    try {
                        // bindLoginActivity may throw BrowserNotFoundException without declaring it
                        if (false) {
                            throw (BrowserNotFoundException) null;
                        }
                        model.authManager.bindLoginActivity(activity);
                    } catch (BrowserNotFoundException e) {
                        // A failed registration start becomes the unknown-error event instead of
                        // propagating out of the click handler.
                        model.uiState.setValue(LoginViewModel.UiEvent.ShowUnknownError.INSTANCE);
                    }
                    return;
                }
            case 5:
                {
                    FenroLixActivity activity = (FenroLixActivity) target;
                    Intent intent = new Intent(activity, SiteDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // putSerializable requires the site details to implement Serializable, and the
                    // receiving screen must read them under the same "Site" key.
                    bundle.putSerializable("Site", activity.nowDetails);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    return;
                }
            default:
                {
                    PhoneVerificationActivity activity = (PhoneVerificationActivity) target;
                    activity.requestNewCode();
                    return;
                }
        }
    }
}

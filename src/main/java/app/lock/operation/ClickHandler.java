/*
 * Dispatches a view click to one of several screens, chosen by the kind fixed at construction. It
 * restarts a lock operation with its identification cleared, starts login, submits a phone
 * verification code, or cancels a time picker. The chosen branch casts target to the matching
 * type, so kind and target must agree or the cast throws ClassCastException.
 */
package app.lock.operation;

import android.app.Dialog;
import android.view.View;

import app.workinprogress.CylinderOperation;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel;
import com.calnolix.cornerstone.ui.login.LoginActivity;
import com.calnolix.cornerstone.ui.login.LoginViewModel;
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import kotlin.jvm.internal.Intrinsics;
import ui.LockOperationBinding;

public final class ClickHandler implements View.OnClickListener {
   /**
    * 0 restarts the lock operation, 1 logs in and 2 submits the code; any other value treats
    * target as a TimePickerDialog.
    */
   public final int kind;
   public final Object target;

   public ClickHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         LockOperationActivity lockActivity = (LockOperationActivity)this.target;
         Intrinsics.checkNotNullParameter(lockActivity, "this$0");
         // Confirm is switched off before the lock fields and access point are emptied, so it is
         // not left enabled over blank fields.
         lockActivity.setConfirmEnabled(false);
         lockActivity.resetLockIdFields();
         ((LockOperationBinding)lockActivity.getViewBinding()).accessPointText.setText((CharSequence)"-");
         lockActivity.accessPoint = null;
         LockOperationViewModel lockModel = lockActivity.getViewModel();
         CylinderOperation operation = lockActivity.lockOperation;
         // lockOperation must be set before this click; if it is not,
         // UninitializedPropertyAccessException is thrown after the UI has already been cleared,
         // and startOperation is never reached.
         if(operation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lockOperation");
            throw null;
         }

         lockModel.startOperation(operation, false);
         break;
      case 1:
         LoginActivity loginActivity = (LoginActivity)this.target;
         Intrinsics.checkNotNullParameter(loginActivity, "this$0");
         loginActivity.setButtonsEnabled(false);
         // The view model comes from the activity's lazy holder, so the first click may be the one
         // that creates it.
         LoginViewModel loginModel = (LoginViewModel)loginActivity.viewModelLazy.getValue();
         loginModel.authManager.attachActivity(loginActivity);
         break;
      case 2:
         PhoneVerificationActivity phoneActivity = (PhoneVerificationActivity)this.target;
         Intrinsics.checkNotNullParameter(phoneActivity, "this$0");
         phoneActivity.submitCode();
         break;
      default:
         TimePickerDialog picker = (TimePickerDialog)this.target;
         picker.tryVibrate();
         Dialog dialog = picker.getDialog();
         // getDialog may return null; then the click only vibrates.
         if(dialog != null) {
            dialog.cancel();
         }
      }

   }
}

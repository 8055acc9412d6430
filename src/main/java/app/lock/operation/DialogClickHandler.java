/*
 * Handles a dialog button press for one of three screens. It clears both sets of lock
 * identification fields and the access point, or shows an info message built from the
 * log_off_successfully string and the site, or opens ValidateKeyActivity for the current site and
 * entry.
 */
package app.lock.operation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.model2.Site;
import app.model2.Now;
import app.ui.listeners.BaseViewBindingActivity;
import app.util.DialogUtils;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;
import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity;
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyActivity;
import kotlin.jvm.internal.Intrinsics;
import ui.LockOperationBinding;

import java.util.Arrays;

/**
 * kind selects the target type: 0 is LockOperationActivity, 1 AlbeRexActivity, and any other value
 * FenroLixActivity. The button index which is ignored, so every button acts the same.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
   public final int kind;
   public final BaseViewBindingActivity target;

   /**
    * target comes first and the selector second, the reverse of ClickHandler's argument order; the
    * second argument is stored unchanged as kind.
    */
   public DialogClickHandler(BaseViewBindingActivity target, int itHasShippedButYetRecipientNotValidate) {
      this.kind = itHasShippedButYetRecipientNotValidate;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
         case 0:
            LockOperationActivity lockActivity = (LockOperationActivity)this.target;
            Intrinsics.checkNotNullParameter(lockActivity, "this$0");
            // Unlike kind 0 in ClickHandler, both field sets are reset and no operation is
            // started, so the screen only returns to an unidentified state.
            lockActivity.resetLockIdFields();
            lockActivity.resetLockId2Fields();
            ((LockOperationBinding)lockActivity.getViewBinding()).accessPointText.setText((CharSequence)"-");
            lockActivity.accessPoint = null;
            return;
         case 1:
            AlbeRexActivity albeRexActivity = (AlbeRexActivity)this.target;
            Intrinsics.checkNotNullParameter(albeRexActivity, "this$0");
            String template = albeRexActivity.getString(R.string.log_off_successfully);
            Intrinsics.checkNotNullExpressionValue(template, "getString(R.string.log_off_successfully)");
            Object[] formatArgs = new Object[]{albeRexActivity.site};
            // The site fills the template's placeholder. Only one argument is passed, so a
            // template with two or more placeholders would make String.format throw
            // MissingFormatArgumentException, and a template with none shows without the site.
            String message = String.format(template, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
            DialogUtils.showInfoMessage(albeRexActivity, message);
            return;
         default:
            FenroLixActivity detailActivity = (FenroLixActivity)this.target;
            int detailFlags = FenroLixActivity.defaultIntValue;
            Intrinsics.checkNotNullParameter(detailActivity, "this$0");
            Intent intent = new Intent(detailActivity, ValidateKeyActivity.class);
            Bundle extras = new Bundle();
            extras.putBoolean("SimpleUpdate", true);
            Site site = detailActivity.nowDetails;
            // Both nowDetails and now must be set before this button is pressed; a missing one
            // throws UninitializedPropertyAccessException and no activity is started.
            if(site == null) {
               Intrinsics.throwUninitializedPropertyAccessException("site");
               throw null;
            }

            extras.putSerializable("Site", site);
            Now now = detailActivity.now;
            if(now == null) {
               Intrinsics.throwUninitializedPropertyAccessException("now");
               throw null;
            }

            // The extras carry three keys: SimpleUpdate set to true, Site holding the nowDetails
            // object and NowId holding now's id, the last two stored as Serializable.
            extras.putSerializable("NowId", now.getId());
            intent.putExtras(extras);
            detailActivity.startActivity(intent);
      }
   }
}

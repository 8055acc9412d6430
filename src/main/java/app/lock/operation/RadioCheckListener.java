/*
 * Switches the lock operation screen between key-scanning and manual identification when the radio
 * selection changes, then refreshes the UI and the confirm button.
 */
package app.lock.operation;

import android.widget.RadioGroup;

import app.util.DialogUtils;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
   public final LockOperationActivity activity;

   public RadioCheckListener(LockOperationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      LockOperationActivity owner = this.activity;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      Intrinsics.checkNotNullExpressionValue(group, "view");
      // The group is restyled for any checked id, including ids that the switch below ignores.
      DialogUtils.updateRadioGroup(owner, group);
      boolean manual = false;
      switch(checkedId) {
      case R.id.identify_scanning_key:
         manual = false;
         break;
      case R.id.identify_manually:
         manual = true;
         break;
      default:
         // An unknown id returns early and leaves fieldsEnabled and the confirm button unchanged.
         return;
      }

      // fieldsEnabled is assigned before both refresh calls, so they run in the new mode; the same
      // flag gates the Scan and Manual callbacks.
      owner.fieldsEnabled = manual;
      owner.updateUiForOperation();
      owner.setConfirmEnabled(owner.canConfirm());
   }
}

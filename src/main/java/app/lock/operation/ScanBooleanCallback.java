/*
 * Boolean callback that runs validateLockId on the activity, but only while fieldsEnabled is true.
 */
package app.lock.operation;

import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScanBooleanCallback extends Lambda implements Function1 {
   public final LockOperationActivity activity;

   public ScanBooleanCallback(LockOperationActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      ((Boolean)value).booleanValue();
      LockOperationActivity owner = this.activity;
      if(owner.fieldsEnabled) {
         LockOperationActivity.validateLockId(owner);
      }

      return Unit.INSTANCE;
   }
}

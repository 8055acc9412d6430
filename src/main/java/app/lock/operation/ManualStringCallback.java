/*
 * Text callback that reruns validateLockId2 on the activity each time it is invoked while
 * fieldsEnabled is true.
 */
package app.lock.operation;

import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ManualStringCallback extends Lambda implements Function1 {
   public final LockOperationActivity activity;

   public ManualStringCallback(LockOperationActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      // The string must be non-null, but its content is not used; validateLockId2 receives only
      // the activity.
      Intrinsics.checkNotNullParameter((String)value, "it");
      LockOperationActivity owner = this.activity;
      if(owner.fieldsEnabled) {
         LockOperationActivity.validateLockId2(owner);
      }

      return Unit.INSTANCE;
   }
}

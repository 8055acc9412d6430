/*
 * Performs the one-time injection of an InjectableBaseActivity when its context becomes available.
 */
package app.lock.operation;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;

public final class InjectionCallback implements OnContextAvailableListener {
   public final InjectableBaseActivity activity;

   public InjectionCallback(InjectableBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      InjectableBaseActivity owner = this.activity;
      if(!owner.injected) {
         // The flag is set before the call, so a repeat callback does nothing even if injection
         // throws.
         owner.injected = true;
         LockOperationEntryPoint entryPoint = (LockOperationEntryPoint)owner.generatedComponent();
         // The owner must be a LockOperationActivity; any other subclass fails here with
         // ClassCastException.
         LockOperationActivity lockOperationActivity = (LockOperationActivity)owner;
         entryPoint.injectLockOperationActivity();
      }

   }
}

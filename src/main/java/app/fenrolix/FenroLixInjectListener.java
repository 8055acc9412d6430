/*
 * Runs one-time setup for an InjectableActivity when its context first becomes available. It marks
 * the activity injected, obtains its generated component as a FenroLixCallback and calls onReady
 * on it.
 */
package app.fenrolix;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity;


public final class FenroLixInjectListener implements OnContextAvailableListener {
   public final InjectableActivity activity;

   @Override
   public final void onContextAvailable(Context context) {
      InjectableActivity owner = this.activity;
      // The injected flag turns every later context callback into a no-op.
      if (!owner.injected) {
         owner.injected = true;
         // Throws ClassCastException if the component does not implement FenroLixCallback.
         FenroLixCallback entryPoint = (FenroLixCallback) owner.generatedComponent();
         // fails fast if the owner is not the now-detail screen
         FenroLixActivity activity = (FenroLixActivity) owner;
         entryPoint.onReady();
      }
   }

   public FenroLixInjectListener(InjectableActivity activity) {
      this.activity = activity;
   }
}

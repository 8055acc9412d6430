/*
 * Runs injection for an InjectedActivity once its context is available. It fetches the generated
 * component as an InitializeCallback and calls initialize, guarded by the activity's injected
 * flag.
 */
package evmevik;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;


import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity;

public final class SingleInitTrigger implements OnContextAvailableListener {
    public final InjectedActivity activity;

    public SingleInitTrigger(InjectedActivity injectedActivity) {
        this.activity = injectedActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectedActivity injectedActivity = this.activity;
        if (!injectedActivity.injected) {
            // The flag is set before the component is fetched, so any later context callback skips
            // injection.
            injectedActivity.injected = true;
            InitializeCallback callback = (InitializeCallback) injectedActivity.generatedComponent();
            // The injection target has to be a EvmeVikActivity.
            EvmeVikActivity evmeVikActivity = (EvmeVikActivity) injectedActivity;
            callback.initialize();
        }
    }
}

package accesspoints;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.calnolix.cornerstone.ui.access_points.AccessPointsActivity;

/**
 * Injects the access points screen once; the injected flag makes later calls return at once.
 */
public final class AccessPointsInjector implements OnContextAvailableListener {
    public final AccessPointsBaseActivity<?, ?> owner;

    public AccessPointsInjector(AccessPointsBaseActivity<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!owner.injected) {
            owner.injected = true;
            ((AccessPointsCallback) owner.generatedComponent()).injectAccessPointsActivity((AccessPointsActivity) owner);
        }
    }
}

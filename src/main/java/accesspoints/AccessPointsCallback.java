package accesspoints;

import com.calnolix.cornerstone.ui.access_points.AccessPointsActivity;

/**
 * Cast target of generatedComponent() for the access points screen; AccessPointsInjector calls it
 * once per activity to fill its injected adapter.
 */
public interface AccessPointsCallback {
    void injectAccessPointsActivity(AccessPointsActivity activity);
}

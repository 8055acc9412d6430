/*
 * Runs Hilt injection for its owner the first time a context becomes available. Later calls return
 * at once, because the injected flag is set before injection starts.
 */
package app.createnow;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

public final class HiltInjectCallback implements OnContextAvailableListener {
    public final HiltBaseActivity owner;

    public HiltInjectCallback(HiltBaseActivity hiltBaseActivity) {
        this.owner = hiltBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity hiltBaseActivity = this.owner;
        if (hiltBaseActivity.injected) {
            return;
        }
        hiltBaseActivity.injected = true;
        // generatedComponent creates the component on its first call; casting it to
        // CreateNowInjector throws if the component is of another type.
        CreateNowInjector activityComponent = (CreateNowInjector) hiltBaseActivity.generatedComponent();
        // the owner must be the create screen to be injected
        CreateNowActivity createNowActivity = (CreateNowActivity) hiltBaseActivity;
        activityComponent.inject();
    }
}

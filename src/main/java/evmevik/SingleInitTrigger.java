package evmevik;

import app.manager.ManagerOwner;

import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity;

public final class SingleInitTrigger implements ManagerOwner {
    public final InjectedActivity activity;

    public SingleInitTrigger(InjectedActivity injectedActivity) {
        this.activity = injectedActivity;
    }

    @Override
    public final void onReady() {
        InjectedActivity injectedActivity = this.activity;
        if (!injectedActivity.injected) {
            injectedActivity.injected = true;
            InitializeCallback callback = (InitializeCallback) injectedActivity.generatedComponent();
            // The injection target has to be a EvmeVikActivity.
            EvmeVikActivity evmeVikActivity = (EvmeVikActivity) injectedActivity;
            callback.initialize();
        }
    }
}

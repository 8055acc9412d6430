package app.validatekey.tasks;

import com.calnolix.cornerstone.ui.validate_key.ValidateKeyActivity;

import hooks.ManagerOwner;

public final class HiltInjector implements ManagerOwner {
    public final InjectableActivity host;

    public HiltInjector(InjectableActivity host) {
        this.host = host;
    }

    @Override
    public final void inject() {
        // Setting the flag before injecting means a second inject() call on the same host does
        // nothing.
        if (!host.injected) {
            host.injected = true;
            Injector injector = (Injector) host.generatedComponent();
            // The host must be the validate-key activity
            ValidateKeyActivity activity = (ValidateKeyActivity) host;
            injector.performInjection();
        }
    }
}

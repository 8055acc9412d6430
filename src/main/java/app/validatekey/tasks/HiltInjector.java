/*
 * Runs dependency injection for an InjectableActivity once its context becomes available; the
 * host's injected flag stops a repeated context callback from injecting twice, and the component
 * comes from the host's lazily created component manager.
 */
package app.validatekey.tasks;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.calnolix.cornerstone.ui.validate_key.ValidateKeyActivity;


public final class HiltInjector implements OnContextAvailableListener {
    public final InjectableActivity host;

    public HiltInjector(InjectableActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!host.injected) {
            host.injected = true;
            Injector injector = (Injector) host.generatedComponent();
            // The host must be the validate-key activity
            ValidateKeyActivity activity = (ValidateKeyActivity) host;
            injector.performInjection();
        }
    }
}

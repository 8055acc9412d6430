/*
 * Runs member injection for the host activity the first time a context becomes available.
 */
package app.registration;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusActivity;

public final class InjectionListener implements OnContextAvailableListener {
    public final InjectableActivity host;

    public InjectionListener(InjectableActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The injected flag is set before injecting, so later context callbacks skip injection.
        // The cast throws unless the host is a RegistrationRequestStatusActivity.
        if (!this.host.injected) {
            this.host.injected = true;
            Injector injector = (Injector) this.host.generatedComponent();
            RegistrationRequestStatusActivity
                    activity = (RegistrationRequestStatusActivity) this.host;
            injector.inject();
        }
    }
}

/*
 * Injects an InjectableActivity once its context is available. On the first call it marks the
 * activity as injected, casts its generated component to Injectable, and calls inject.
 */
package app.registration.request;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;


import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;

public final class InjectionListener implements OnContextAvailableListener {
    public final InjectableActivity<?, ?> injectableActivity;

    public InjectionListener(InjectableActivity<?, ?> injectableActivity) {
        this.injectableActivity = injectableActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        final InjectableActivity<?, ?> activity = injectableActivity;
        if (!activity.injected) {
            // The flag is set before injecting, so later context callbacks do nothing.
            activity.injected = true;
            final Injectable injectable = (Injectable) activity.generatedComponent();
            // Any InjectableActivity that is not a RegistrationRequestActivity fails this cast.
            final RegistrationRequestActivity instance = (RegistrationRequestActivity) activity;
            injectable.inject();
        }
    }
}

/*
 * Performs the one-time Hilt injection for a ManagedActivity once its context is available. It
 * marks the owner as injected, gets the generated component, casts it to PhoneVerificationCallback
 * and calls inject.
 */
package app.phoneverification;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity;

public final class PhoneVerificationInjector implements OnContextAvailableListener {
    public final ManagedActivity owner;

    public PhoneVerificationInjector(ManagedActivity owner) {
        this.owner = owner;
    }

    @Override // b.b_2
    public final void onContextAvailable(Context context) {
        if (!owner.injected) {
            // The flag is set before injecting, so a repeated context callback skips injection.
            owner.injected = true;
            // The first call to generatedComponent creates the component manager.
            PhoneVerificationCallback operation = (PhoneVerificationCallback) owner.generatedComponent();
            // Fails fast if the owner is not a PhoneVerificationActivity.
            PhoneVerificationActivity activity = (PhoneVerificationActivity) owner;
            operation.inject();
        }
    }
}

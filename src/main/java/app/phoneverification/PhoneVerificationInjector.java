package app.phoneverification;

import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity;

public final class PhoneVerificationInjector implements b.b_2 {
    public final ManagedActivity owner;

    public PhoneVerificationInjector(ManagedActivity owner) {
        this.owner = owner;
    }

    @Override // b.b_2
    public final void a() {
        // The injected flag makes injection run at most once per activity, even if this callback
        // fires again.
        if (!owner.injected) {
            owner.injected = true;
            LockOperation operation = (LockOperation) owner.a();
            // Fails fast if the owner is not a PhoneVerificationActivity.
            PhoneVerificationActivity activity = (PhoneVerificationActivity) owner;
            operation.inject();
        }
    }
}

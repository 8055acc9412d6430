package app.phoneverification;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.m0_2;

import app.ui.listeners.BaseViewBindingActivity;

public abstract class ManagedActivity<VM extends i0_2, VB extends p1.a_2>
        extends BaseViewBindingActivity<VM, VB> implements ge.b_2 {

    public volatile dagger.hilt.android.internal.managers.a_2
    componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public ManagedActivity() {
        y(new PhoneVerificationInjector(this));
    }

    @Override
    public final Object a() {
        // Double-checked locking: the volatile field and componentLock ensure one component
        // manager is created, even when several threads make the first call at once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final m0_2.b_2 z() {
        return de.a_2.a(this, super.z());
    }
}

package app.registration;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.m0_2;

import p1.ViewBinding;

import app.ui.listeners.BaseViewBindingActivity;

public abstract class InjectableActivity<VM extends i0_2, VB extends ViewBinding>
        extends BaseViewBindingActivity<VM, VB> implements ge.b_2 {

    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected;

    @Override
    public final Object a() {
        // Double-checked creation: the volatile field and the lock ensure only one component
        // manager is built across threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }

        return this.componentManager.a();
    }

    public InjectableActivity() {
        super();
        this.injected = false;

        // Registers the listener that performs the one-time injection.
        this.y(new InjectionListener(this));
    }

    @Override
    public final m0_2.b_2 z() {
        return de.a_2.a(
                this,
                super.z()
        );
    }
}

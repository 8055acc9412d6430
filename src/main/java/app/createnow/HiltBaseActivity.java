package app.createnow;

import androidx.lifecycle.m0_2;
import app.ui.listeners.BaseViewBindingActivity;

/**
 * Base activity that creates its component lazily and injects itself through HiltInjectCallback,
 * registered in the constructor.
 */
public abstract class HiltBaseActivity<VM extends androidx.lifecycle.i0_2, VB extends p1.a_2> extends BaseViewBindingActivity<VM, VB> implements ge.b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity() {
        y(new HiltInjectCallback(this));
    }

    @Override
    public final m0_2.b_2 z() {
        return de.a_2.a(this, super.z());
    }

    @Override
    public final Object a() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully created
        // manager, and the lock makes sure only one is created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.a();
    }
}

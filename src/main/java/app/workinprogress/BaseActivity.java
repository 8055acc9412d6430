package app.workinprogress;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.m0_2;

import app.ui.listeners.BaseViewBindingActivity;

public abstract class BaseActivity
<
    VM extends i0_2,
    VB extends p1.a_2
>
extends BaseViewBindingActivity<VM, VB>
implements ge.b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 component;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object a() {
        // Double-checked locking; volatile makes the component built once and seen fully built by
        // every thread.
        if (component == null) {
            synchronized(lock) {
                if (component == null) {
                    component = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return component.a();
    }

    {
        // Instance initializer: runs for every subclass instance, before the subclass constructor
        // body.
        y(new WorkInProgressInjector(this));
    }

    @Override
    public final m0_2.b_2 z() {
        return de.a_2.a(this, super.z());
    }
}

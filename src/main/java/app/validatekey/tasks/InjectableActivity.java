package app.validatekey.tasks;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.m0_2;

import app.ui.listeners.BaseViewBindingActivity;
import binding.ViewBinding;
import component.GeneratedComponent;
import viewmodel.ViewModelFactoryHelper;

public abstract class InjectableActivity<VM extends i0_2, VB extends ViewBinding> extends
        BaseViewBindingActivity<VM, VB> implements GeneratedComponent {

    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    public final Object componentLock = new Object();

    // Boolean to ensure that injection for this activity occurs only once
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile field lets readers skip the lock once the manager exists. The second null
        // check under the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    public InjectableActivity() {
        y(new HiltInjector(this));
    }

    @Override
    public final m0_2.b_2 z() {
        return ViewModelFactoryHelper.createFactory(
                this, super.z());
    }
}

/*
 * Base activity that links Hilt injection to a view-binding activity. The constructor registers
 * PhoneVerificationInjector to run when a context becomes available, and that injector pulls the
 * component from generatedComponent. The component manager is created lazily under double-checked
 * locking. The default ViewModel factory is wrapped by Hilt's activity factory so injected view
 * models can be built.
 */
package app.phoneverification;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;


import app.ui.listeners.BaseViewBindingActivity;

public abstract class ManagedActivity<VM extends ViewModel, VB extends ViewBinding>
        extends BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager
    componentManager;

    public final Object componentLock = new Object();

    /**
     * Set by PhoneVerificationInjector before it injects, so injection happens at most once per
     * instance.
     */
    public boolean injected = false;

    public ManagedActivity() {
        addOnContextAvailableListener(new PhoneVerificationInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform factory is passed in so Hilt can fall back to it for view models it does
        // not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Activity base that lazily builds a Hilt ActivityComponentManager and registers an
 * InjectionListener at construction, so injection runs once a context is available. It also routes
 * default ViewModel creation through Hilt's activity factory.
 */
package app.registration.request;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;


import app.ui.listeners.BaseViewBindingActivity;





public abstract class InjectableActivity<VM extends ViewModel, VB extends ViewBinding> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by InjectionListener so that inject runs at most once per activity.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check avoids synchronizing once the manager exists,
        // and the locked recheck stops two threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public InjectableActivity() {
        addOnContextAvailableListener(new InjectionListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Base activity that adds injection to the view-binding activity: the constructor registers a
 * HiltInjector, which fetches the component through generatedComponent and injects once. The
 * component manager is created lazily and shared, and the default view-model factory is routed
 * through Hilt's activity factory.
 */
package app.validatekey.tasks;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;


import app.ui.listeners.BaseViewBindingActivity;

public abstract class InjectableActivity<VM extends ViewModel, VB extends ViewBinding> extends
        BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    // Boolean to ensure that injection for this activity occurs only once
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating separate managers, and the volatile field makes the published manager
                // visible to them.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public InjectableActivity() {
        addOnContextAvailableListener(new HiltInjector(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}

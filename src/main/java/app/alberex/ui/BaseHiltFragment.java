/*
 * Base activity that wires Hilt into the view-binding activity: the constructor registers an
 * AlbeRexInjector so injection runs when a context arrives, generatedComponent builds the
 * component manager lazily on first use, and the default view-model factory is wrapped so view
 * models come from the activity's Hilt component.
 */
package app.alberex.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;


import app.ui.listeners.BaseViewBindingActivity;



public abstract class BaseHiltFragment<VM extends ViewModel, VB extends ViewBinding> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set by AlbeRexInjector on first availability; a second onAvailable call then skips injection.
     */
    public boolean injected = false;

    public BaseHiltFragment() {
        addOnContextAvailableListener(new AlbeRexInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read lets calls skip the lock once the manager
        // exists, and the second check under componentLock stops two threads from each creating a
        // manager.
        if(componentManager == null) {
            synchronized (componentLock) {
                if(componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate that Hilt's activity factory wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

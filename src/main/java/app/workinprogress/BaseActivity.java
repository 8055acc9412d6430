/*
 * Gives an activity a lazily built Hilt component and wires injection into its startup.
 * generatedComponent builds the ActivityComponentManager once under a lock and returns its
 * component. WorkInProgressInjector, registered at construction, casts that component to
 * ActivityInjector when the context becomes available.
 */
package app.workinprogress;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;


import app.ui.listeners.BaseViewBindingActivity;

public abstract class BaseActivity
<
    VM extends ViewModel,
    VB extends ViewBinding
>
extends BaseViewBindingActivity<VM, VB>
implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager component;
    public final Object lock = new Object();
    /**
     * Set by WorkInProgressInjector so that injection runs at most once per activity instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The reference is checked outside and again inside the lock, so concurrent callers build
        // only one manager; volatile makes the stored reference visible to other threads.
        if (component == null) {
            synchronized(lock) {
                if (component == null) {
                    component = new ActivityComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    {
        // Runs during construction, so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new WorkInProgressInjector(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's activity factory so view models can receive
        // injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

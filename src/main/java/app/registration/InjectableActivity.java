/*
 * Activity base that lazily creates a Hilt ActivityComponentManager and registers a listener that
 * injects once a context is available. Default ViewModel creation goes through Hilt's activity
 * factory, which wraps the superclass factory.
 */
package app.registration;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;



import app.ui.listeners.BaseViewBindingActivity;

public abstract class InjectableActivity<VM extends ViewModel, VB extends ViewBinding>
        extends BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        // Uses double-checked locking. The volatile field makes the published manager visible to
        // other threads, and the second check under componentLock keeps two callers from each
        // creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    public InjectableActivity() {
        super();
        this.injected = false;

        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new InjectionListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
}

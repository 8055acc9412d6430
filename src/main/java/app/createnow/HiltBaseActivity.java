/*
 * Base activity that wires up Hilt injection. The constructor registers HiltInjectCallback to run
 * once a context is available, and the component used for injection is created lazily on first
 * use. getDefaultViewModelProviderFactory wraps the superclass factory in Hilt's activity factory.
 */
package app.createnow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.ui.listeners.BaseViewBindingActivity;

public abstract class HiltBaseActivity<VM extends ViewModel, VB extends ViewBinding> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager<Object> {
    /**
     * volatile together with componentLock gives double-checked creation, so concurrent first
     * calls build only one ActivityComponentManager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by HiltInjectCallback, so injection runs only once per activity.
     */
    public boolean injected = false;

    public HiltBaseActivity() {
        addOnContextAvailableListener(new HiltInjectCallback(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}

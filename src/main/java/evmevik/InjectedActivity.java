/*
 * Activity base that supplies a Hilt component. The component manager is created lazily and only
 * once, even across threads. A SingleInitTrigger registered in the constructor runs injection when
 * the context becomes available. The default ViewModel factory is wrapped by Hilt's activity
 * factory.
 */
package evmevik;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;



import app.ui.listeners.BaseViewBindingActivity;



public abstract class InjectedActivity<VM extends ViewModel, VB extends ViewBinding> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager<Object> {
    /**
     * volatile, so a thread that skips the lock sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by SingleInitTrigger to keep injection from running twice.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked: the outer test avoids locking once the manager exists, and the inner
        // test stops two threads that both passed the outer test from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public InjectedActivity() {
        // Registered here so injection happens on the first context callback, before the subclass
        // uses injected members.
        addOnContextAvailableListener(new SingleInitTrigger(this));
    }
}

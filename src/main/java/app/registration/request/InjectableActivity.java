package app.registration.request;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.listeners.BaseViewBindingActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.DefaultViewModelFactories;

import ge.GeneratedComponentManager;

import p1.ViewBinding;

/**
 * Supplies the activity's generated component and the ViewModel factory used for injection.
 */
public abstract class InjectableActivity<VM extends ViewModel, VB extends ViewBinding> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: componentManager is volatile, so a thread that sees it non-null
        // also sees a fully built manager. The lock lets only one be created.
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
        y(new InjectionListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory with DefaultViewModelFactories.getActivityFactory
        // for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

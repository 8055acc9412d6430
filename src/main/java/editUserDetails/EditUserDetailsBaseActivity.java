package editUserDetails;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import app.ui.listeners.BaseViewBindingActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the edit user details screen; OneShotCallback runs its entry point once, when the context
 * is available.
 */
public abstract class EditUserDetailsBaseActivity<VM extends ViewModel, VB extends ViewBinding> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public EditUserDetailsBaseActivity() {
        addOnContextAvailableListener(new OneShotCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only one manager is created, and the volatile field lets the
        // unlocked check see it fully built.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

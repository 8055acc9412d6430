package evmevik;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.generated.GeneratedComponent;

import app.ui.listeners.BaseViewBindingActivity;

import app.viewmodel.ViewModelFactoryHelper;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class InjectedActivity<VM extends ViewModel, VB extends ViewBinding> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponent {
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();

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

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public InjectedActivity() {
        y(new SingleInitTrigger(this));
    }
}

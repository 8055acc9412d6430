package app.alberex.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.listeners.BaseViewBindingActivity;

import component.GeneratedComponent;

import factories.ViewModelFactoryHelper;

public abstract class BaseHiltFragment<VM extends ViewModel, VB extends p1.a_2> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponent {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    public final Object componentLock = new Object();

    /**
     * Set by AlbeRexInjector on first availability; a second onAvailable call then skips injection.
     */
    public boolean injected = false;

    public BaseHiltFragment() {
        y(new AlbeRexInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and componentLock ensure only one manager is
        // ever created, even when called from several threads.
        if(componentManager == null) {
            synchronized (componentLock) {
                if(componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.create(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Base activity that creates its Hilt activity component lazily and routes view model creation
 * through Hilt's factory. The constructor registers InjectionCallback, which injects once when a
 * context becomes available, using the component from generatedComponent.
 */
package app.lock.operation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;


import app.ui.listeners.BaseViewBindingActivity;

public abstract class InjectableBaseActivity<VM extends ViewModel, VB extends ViewBinding> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager<Object> {
   public final Object componentLock;
   public volatile ActivityComponentManager componentManager;
   /**
    * Set by InjectionCallback before it injects, so the context callback injects at most once per
    * instance.
    */
   public boolean injected;

   public InjectableBaseActivity() {
      this.componentLock = new Object();
      this.injected = false;
      this.addOnContextAvailableListener(new InjectionCallback(this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked creation: the volatile read skips the lock once the manager exists, and the
      // second check under componentLock stops two threads from each building one.
      if(this.componentManager == null) {
         synchronized(this.componentLock) {
            if(this.componentManager == null) {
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
}

/*
 * Base activity that ties dependency injection to its lifecycle. The constructor registers a
 * FenroLixInjectListener, which on first context availability asks generatedComponent for the
 * component. That component comes from a manager created lazily, at most once, under a lock.
 * View-model creation is routed through Hilt's activity factory.
 */
package app.fenrolix;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;


import app.ui.listeners.BaseViewBindingActivity;





public abstract class InjectableActivity<VM extends ViewModel, VB extends ViewBinding> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponentManager<Object> {
   /**
    * Volatile so the unlocked null check in generatedComponent sees a fully assigned manager
    * written by another thread.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock;
   /**
    * Set to true by FenroLixInjectListener just before onReady and never reset in this class.
    */
   public boolean injected;

   public InjectableActivity() {
      Object lock = new Object();
      this.componentLock = lock;
      this.injected = false;
      // Registered in the constructor so the listener is in place before any context is attached.
      addOnContextAvailableListener(new FenroLixInjectListener(this));
   }

   @Override
   public final Object generatedComponent() {
      // double-checked lazy creation of the component manager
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
      // Passes the superclass factory to Hilt's getActivityFactory and returns the factory Hilt
      // builds from it.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}

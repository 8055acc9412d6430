package app.fenrolix;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.m0_2;

import app.ui.listeners.BaseViewBindingActivity;

import binding.ViewBinding;

import components.GeneratedComponent;

import contextaware.ManagerOwner;

import factories.ViewModelFactoryHelper;

/**
 * Registers its own inject listener at construction and creates the component manager only when
 * first requested.
 */
public abstract class InjectableActivity<VM extends i0_2, VB extends ViewBinding> extends BaseViewBindingActivity<VM, VB> implements GeneratedComponent {
   /**
    * Must stay volatile so the unlocked null check in generatedComponent sees a fully built
    * manager.
    */
   public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
   public final Object componentLock;
   public boolean injected;

   public InjectableActivity() {
      Object lock = new Object();
      this.componentLock = lock;
      this.injected = false;
      // Injection happens when this listener fires, not inside the constructor.
      this.addListener((ManagerOwner)(new FenroLixInjectListener(this)));
   }

   @Override
   public final Object generatedComponent() {
      // double-checked lazy creation of the component manager
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
            }
         }
      }
      return this.componentManager.a();
   }

   @Override
   public final m0_2.b_2 getDefaultViewModelProviderFactory() {
      // Wraps the default factory rather than replacing it.
      return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
   }
}

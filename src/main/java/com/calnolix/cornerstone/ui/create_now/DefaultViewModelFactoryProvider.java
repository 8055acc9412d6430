/*
 * Function0 that hands ViewModelLazy the activity's default ViewModelProvider.Factory, used when
 * CreateNowActivity first resolves its view model.
 */
package com.calnolix.cornerstone.ui.create_now;

import kotlin.jvm.internal.Lambda;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;


public final class DefaultViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
   public final ComponentActivity activity;

   public DefaultViewModelFactoryProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      // Looked up at invoke time, so the factory comes from the activity when the view model is
      // resolved, not at construction.
      ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
      return factory;
   }
}

/*
 * Function0 that gives ViewModelLazy the activity's ViewModelStore, where the created view model
 * is kept and found again.
 */
package com.calnolix.cornerstone.ui.create_now;

import kotlin.jvm.internal.Lambda;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;


public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   public final ComponentActivity activity;

   public ViewModelStoreProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final ViewModelStore invoke() {
      // Fetched at invoke time rather than stored when this object is built.
      ViewModelStore store = this.activity.getViewModelStore();
      return store;
   }
}

/*
 * Function0 that returns the activity's default ViewModel creation extras on demand;
 * CreateNowActivity passes it to ViewModelLazy.
 */
package com.calnolix.cornerstone.ui.create_now;

import kotlin.jvm.internal.Lambda;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;


public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
   public final ComponentActivity activity;

   public CreationExtrasProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final CreationExtras invoke() {
      // Read on each call, at the time the lazy view model is created, not when this object is
      // built.
      return this.activity.getDefaultViewModelCreationExtras();
   }
}

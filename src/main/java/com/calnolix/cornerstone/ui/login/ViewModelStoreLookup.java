/*
 * Returns the activity's ViewModelStore through Function0, so ViewModelLazy in LoginActivity keeps
 * LoginViewModel in the store that survives configuration changes.
 */
package com.calnolix.cornerstone.ui.login;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;


/* Supplies the activity's view model store to the lazy view model lookup. */
public final class ViewModelStoreLookup extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreLookup(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        // Throws at once if the activity reports no store.
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }
}

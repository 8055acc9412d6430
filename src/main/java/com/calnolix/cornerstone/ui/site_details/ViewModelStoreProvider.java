/*
 * Returns the activity's ViewModelStore on each invoke and serves as the store source for the
 * ViewModelLazy in SiteDetailActivity. The ViewModel is therefore kept in, and reused from, that
 * activity's store.
 */
package com.calnolix.cornerstone.ui.site_details;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;


public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {
    public final ComponentActivity activity;

    @Override
    public final Object invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        // Throws with this name if the store is null. The store can only be read once the activity
        // is attached to its Application.
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

/*
 * Returns the activity's ViewModelStore when invoked, so the ViewModelLazy in
 * RedirectUriReceiverActivity keeps its view model in, and reuses it from, the activity's own
 * store. A null store throws.
 */
package com.calnolix.cornerstone.ui.redirect_uri_receiver;

import kotlin.jvm.internal.Intrinsics;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity $activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.$activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = this.$activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }
}

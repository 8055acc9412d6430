/*
 * Returns the activity's ViewModelStore each time it is invoked, as a zero-argument function, so a
 * lazy view model is kept in that store and lives as long as it does.
 */
package com.calnolix.cornerstone.ui.login_aux;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = activity.getViewModelStore();
        // A null store fails here with the property name in the message.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }
}

/*
 * Returns the activity's ViewModelStore when invoked, throwing if it is null. ViewModelLazy calls
 * it to find where EditUserDetailsViewModel is kept, so the same instance is returned across
 * configuration changes of the activity.
 */
package com.calnolix.cornerstone.ui.edit_user_details;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;


public final class ViewModelStoreFunction extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreFunction(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}

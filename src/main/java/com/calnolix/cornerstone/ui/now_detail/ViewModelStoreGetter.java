/*
 * Supplies the activity's ViewModelStore when invoked; FenroLixActivity passes it to its
 * ViewModelLazy, which keeps the view model in that store.
 */
package com.calnolix.cornerstone.ui.now_detail;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreGetter extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreGetter(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = activity.getViewModelStore();
        return store;
    }
}

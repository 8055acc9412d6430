package com.calnolix.cornerstone.ui.site_details;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;


/**
 * Returns the activity's ViewModelStore, so the ViewModel lives as long as that store does.
 */
public final class ViewModelStoreProvider extends k_2 implements a_2 {
    public final ComponentActivity activity;

    @Override
    public final Object o() {
        ViewModelStore store = this.activity.getViewModelStore();
        j_2.e("viewModelStore", store);
        return store;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

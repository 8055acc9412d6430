package com.calnolix.cornerstone.ui.create_now_summary;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;


/**
 * Gives ViewModelLazy the activity's ViewModelStore, so the view model lives as long as that
 * store.
 */
public final class StoreProvider extends k_2 implements a_2 {

    public final ComponentActivity activity;

    public StoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object o() {
        ViewModelStore store = activity.getViewModelStore();
        j_2.e("viewModelStore", store);
        return store;
    }

}

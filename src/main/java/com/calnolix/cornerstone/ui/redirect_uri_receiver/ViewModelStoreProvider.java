package com.calnolix.cornerstone.ui.redirect_uri_receiver;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import ue.a_2;
import ve.k_2;

/**
 * Gives viewModelLazy the activity's ViewModelStore, so the ViewModel lasts as long as that store.
 */
public final class ViewModelStoreProvider extends k_2 implements a_2 {
    public final ComponentActivity $activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.$activity = componentActivity;
    }

    @Override
    public final Object o() {
        ViewModelStore store = this.$activity.getViewModelStore();
        ve.j_2.e("viewModelStore", store);
        return store;
    }
}

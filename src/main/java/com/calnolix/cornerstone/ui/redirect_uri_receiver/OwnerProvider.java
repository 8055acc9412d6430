package com.calnolix.cornerstone.ui.redirect_uri_receiver;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * Gives viewModelLazy the activity's default creation extras for building the ViewModel.
 */
public final class OwnerProvider extends k_2 implements a_2 {
    public final ComponentActivity $activity;

    public OwnerProvider(ComponentActivity componentActivity) {
        super(0);
        this.$activity = componentActivity;
    }

    @Override
    public final Object o() {
        return this.$activity.getDefaultViewModelCreationExtras();
    }
}

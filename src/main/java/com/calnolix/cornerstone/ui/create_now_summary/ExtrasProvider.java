package com.calnolix.cornerstone.ui.create_now_summary;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;


/**
 * Gives ViewModelLazy the activity's default creation extras for building the view model.
 */
public final class ExtrasProvider extends k_2 implements a_2 {

    public final ComponentActivity activity;

    public ExtrasProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object o() {
        return activity.getDefaultViewModelCreationExtras();
    }

}

/*
 * Supplies the activity's default view model creation extras to the ViewModelLazy in
 * CreateNowSummaryActivity, reading them only when invoked.
 */
package com.calnolix.cornerstone.ui.create_now_summary;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;


public final class ExtrasProvider extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {

    public final ComponentActivity activity;

    public ExtrasProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }

}

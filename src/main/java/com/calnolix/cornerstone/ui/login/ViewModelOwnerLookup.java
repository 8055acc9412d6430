package com.calnolix.cornerstone.ui.login;

import kotlin.jvm.internal.Lambda;
import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;


/* Supplies the activity's default creation extras to the lazy view model lookup. */
public final class ViewModelOwnerLookup extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelOwnerLookup(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Returned without a null check, unlike the two other lookups.
        return this.activity.getDefaultViewModelCreationExtras();
    }
}

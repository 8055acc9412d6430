/*
 * Returns the activity's default view model creation extras each time it is invoked, as a
 * zero-argument function, so a lazy view model lookup reads them only when it resolves.
 */
package com.calnolix.cornerstone.ui.login_aux;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public CreationExtrasProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}

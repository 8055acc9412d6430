/*
 * Returns the activity's default factory through Function0, which ViewModelLazy in LoginActivity
 * calls when it first builds LoginViewModel.
 */
package com.calnolix.cornerstone.ui.login;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;


/* Supplies the activity's default view model factory to the lazy view model lookup. */
public final class DefaultFactoryLookup extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public DefaultFactoryLookup(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        // Throws at once if no factory comes back, rather than passing null on.
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}

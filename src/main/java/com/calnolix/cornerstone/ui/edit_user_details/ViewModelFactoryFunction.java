/*
 * Returns the activity's default ViewModelProvider.Factory each time invoke runs, throwing if that
 * factory is null. EditUserDetailsActivity hands it to ViewModelLazy, which uses the factory to
 * create EditUserDetailsViewModel on first access.
 */
package com.calnolix.cornerstone.ui.edit_user_details;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;


public final class ViewModelFactoryFunction extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelFactoryFunction(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}

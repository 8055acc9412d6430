/*
 * Returns the activity's default ViewModelProvider.Factory when invoked, which the ViewModelLazy
 * in RedirectUriReceiverActivity uses to build its view model. The not-null check throws if the
 * activity yields no factory.
 */
package com.calnolix.cornerstone.ui.redirect_uri_receiver;

import kotlin.jvm.internal.Intrinsics;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity $activity;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = this.$activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}

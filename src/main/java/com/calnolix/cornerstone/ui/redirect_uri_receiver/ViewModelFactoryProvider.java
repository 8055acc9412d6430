package com.calnolix.cornerstone.ui.redirect_uri_receiver;

import kotlin.jvm.internal.Intrinsics;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/**
 * Gives viewModelLazy the activity's default factory, which builds RedirectUriReceiverViewModel on
 * first access.
 */
public final class ViewModelFactoryProvider extends k_2 implements a_2 {
    public final ComponentActivity $activity;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$activity = componentActivity;
    }

    @Override
    public final Object o() {
        ViewModelProvider.Factory factory = this.$activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}

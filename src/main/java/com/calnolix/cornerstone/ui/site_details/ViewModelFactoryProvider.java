/*
 * Supplies the activity's default ViewModelProvider.Factory as the factory source for the
 * ViewModelLazy in SiteDetailActivity. invoke reads the factory at call time, so nothing is
 * fetched until the lazy first needs one.
 */
package com.calnolix.cornerstone.ui.site_details;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;


public final class ViewModelFactoryProvider extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {
    public final ComponentActivity activity;

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        // Throws with this name if the activity returns null.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

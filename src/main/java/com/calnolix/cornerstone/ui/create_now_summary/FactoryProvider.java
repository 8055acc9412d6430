/*
 * Hands the activity's default ViewModelProvider.Factory to the ViewModelLazy in
 * CreateNowSummaryActivity. The factory is fetched each time this is invoked and checked for null,
 * so it is whatever factory the activity returns at that moment.
 */
package com.calnolix.cornerstone.ui.create_now_summary;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;


public final class FactoryProvider extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {

    public final ComponentActivity activity;

    public FactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }

}

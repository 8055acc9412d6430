/*
 * Gives the ViewModelLazy in CreateNowSummaryActivity that activity's ViewModelStore, fetched when
 * invoked and checked for null. Keying the view model to this store lets it be reused for as long
 * as the store holds it.
 */
package com.calnolix.cornerstone.ui.create_now_summary;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;


public final class StoreProvider extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {

    public final ComponentActivity activity;

    public StoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }

}

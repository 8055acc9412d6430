/*
 * Supplies the activity's default ViewModelProvider.Factory when invoked; FenroLixActivity passes
 * it as the second getter to its ViewModelLazy, which uses it to build the view model.
 */
package com.calnolix.cornerstone.ui.now_detail;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryGetter extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelFactoryGetter(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        return factory;
    }
}

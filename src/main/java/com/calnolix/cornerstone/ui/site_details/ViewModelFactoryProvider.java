package com.calnolix.cornerstone.ui.site_details;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;


/**
 * Supplies the activity's default ViewModel factory on demand, so the lookup is deferred until the
 * lazy ViewModel is first read.
 */
public final class ViewModelFactoryProvider extends k_2 implements a_2 {
    public final ComponentActivity activity;

    @Override
    public final Object o() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        j_2.e("defaultViewModelProviderFactory", defaultViewModelProviderFactory);
        return defaultViewModelProviderFactory;
    }

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

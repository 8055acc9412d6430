package com.calnolix.cornerstone.ui.create_now_summary;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;


/**
 * Gives ViewModelLazy the activity's default ViewModel factory when the view model is first
 * resolved.
 */
public final class FactoryProvider extends k_2 implements a_2 {

    public final ComponentActivity activity;

    public FactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object o() {
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        j_2.e("defaultViewModelProviderFactory", factory);
        return factory;
    }

}

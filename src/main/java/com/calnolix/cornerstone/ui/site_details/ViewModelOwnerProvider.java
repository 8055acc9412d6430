/*
 * Returns the activity's default CreationExtras each time it is invoked. SiteDetailActivity passes
 * it to ViewModelLazy as the extras source for creating SiteDetailViewModel.
 */
package com.calnolix.cornerstone.ui.site_details;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;


public final class ViewModelOwnerProvider extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {
    public final ComponentActivity activity;

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }

    public ViewModelOwnerProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

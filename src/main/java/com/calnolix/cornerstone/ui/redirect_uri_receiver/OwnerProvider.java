/*
 * Returns the activity's default CreationExtras when invoked, serving as the extras supplier for
 * the ViewModelLazy in RedirectUriReceiverActivity.
 */
package com.calnolix.cornerstone.ui.redirect_uri_receiver;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerProvider extends Lambda implements Function0 {
    public final ComponentActivity $activity;

    public OwnerProvider(ComponentActivity componentActivity) {
        super(0);
        this.$activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        return this.$activity.getDefaultViewModelCreationExtras();
    }
}

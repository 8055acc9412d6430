/*
 * Supplies the activity's default ViewModel creation extras on demand; EditUserDetailsActivity
 * passes it to ViewModelLazy, which calls invoke when it first builds the ViewModel.
 */
package com.calnolix.cornerstone.ui.edit_user_details;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasFunction extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public CreationExtrasFunction(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}

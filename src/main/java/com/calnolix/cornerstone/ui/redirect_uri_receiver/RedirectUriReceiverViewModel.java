/*
 * Holds the auth flow controller that RedirectUriReceiverActivity resets when a login-success
 * redirect arrives; a null controller is rejected at construction.
 */
package com.calnolix.cornerstone.ui.redirect_uri_receiver;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModel;

import auth.AuthFlowController;

public final class RedirectUriReceiverViewModel extends ViewModel {
    public final AuthFlowController authManager;

    public RedirectUriReceiverViewModel(AuthFlowController authFlowController) {
        Intrinsics.checkNotNullParameter(authFlowController, "authManager");
        this.authManager = authFlowController;
    }
}

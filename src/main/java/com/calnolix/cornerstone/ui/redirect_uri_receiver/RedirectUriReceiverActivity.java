/*
 * Handles auth redirect intents, both when the activity is created and whenever a new intent
 * arrives. If the data URI's path is "/login_success", it resets the shared auth controller,
 * passes the same URI on to AppAuth's AuthorizationManagementActivity and finishes. For any other
 * URI, or no data at all, the activity stays open showing its empty frame layout.
 */
package com.calnolix.cornerstone.ui.redirect_uri_receiver;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelLazy;

import base.BaseActivity;
import logging.Logger2;
import net.openid.appauth.AuthorizationManagementActivity;
import ui.FrameBinding;

public final class RedirectUriReceiverActivity extends BaseActivity<RedirectUriReceiverViewModel, FrameBinding> {
    /**
     * Resolves the view model lazily from this activity's store, default factory and default
     * extras. The first getValue creates it, and later calls reuse it.
     */
    public final ViewModelLazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RedirectUriReceiverViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new OwnerProvider(this));

    @Override
    public final FrameBinding createViewBinding() {
        View inflate = getLayoutInflater().inflate(com.calnolix.cornerstone.R.layout.activity_redirect_uri_receiver, null, false);
        if (inflate != null) {
            return new FrameBinding((FrameLayout) inflate);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final void setupViews() {
    }

    public final void handleIntent() {
        Logger2.instance.log("handleIntent");
        RedirectUriReceiverViewModel redirectUriReceiverViewModel = (RedirectUriReceiverViewModel) this.viewModelLazy.getValue();
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        redirectUriReceiverViewModel.getClass();
        Uri data = intent.getData();
        // The path must match exactly. Null data or any other path skips the reset and the
        // forwarding.
        if (data != null && Intrinsics.areEqual(data.getPath(), "/login_success")) {
            redirectUriReceiverViewModel.authManager.reset();
            Intent managementIntent = new Intent(this, AuthorizationManagementActivity.class);
            managementIntent.setData(data);
            // CLEAR_TOP together with SINGLE_TOP makes an existing AuthorizationManagementActivity
            // on the stack receive the URI through onNewIntent, instead of a second copy being
            // created.
            managementIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(managementIntent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handleIntent();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // handleIntent reads getIntent(), so this call must come first. Without it, the previous
        // intent would be handled again.
        setIntent(intent);
        handleIntent();
    }
}

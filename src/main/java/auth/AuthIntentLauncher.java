package auth;

import kotlin.jvm.internal.Intrinsics;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.calnolix.cornerstone.ui.login.LoginActivity;

import browser.TabIntent;
import debug.DebugLogger;
import logging.Logger2;
import net.openid.appauth.AuthorizationManagementActivity;
import request.AuthRequest;

public final class AuthIntentLauncher implements Runnable {
    public final AuthManager owner;
    public final LoginActivity activity;

    public AuthIntentLauncher(AuthManager authManager, LoginActivity loginActivity) {
        owner = authManager;
        activity = loginActivity;
    }

    @Override
    public void run() {

        AuthManager this$0 = owner;
        LoginActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // Wait until the browser warm-up has prepared the tab intent.
        try {
            // This blocks until BrowserWarmupTask has stored the tab intent in endSessionRef and
            // counted the latch down.
            this$0.latch.await();
        }
        catch (InterruptedException e) {
            // An interrupt is only logged: the run carries on, so the tab intent may not have been
            // stored, and the interrupt flag is not restored.
            Logger2.log.warn("Interrupted while waiting for auth intent");
        }
        AuthManager authManager = this$0;
        net.openid.appauth.e_2 service = authManager.authService;
        AuthRequest request = authManager.authRequestRef.get();
        TabIntent tabIntent = authManager.endSessionRef.get();
        service.a();
        // service.a() runs before d_4 is read; a null d_4 ends the run with
        // ActivityNotFoundException before any intent is built.
        if (service.d_4 == null) {
            throw new ActivityNotFoundException();
        }
        Uri uri = request.toUri();
        // The prepared tab intent is used only when d_4.d is set; otherwise a plain ACTION_VIEW
        // intent is used.
        Intent intent = service.d_4.d ? tabIntent.intent : new Intent("android.intent.action.VIEW");
        // Package and URI are set on whichever intent was chosen, including the stored tab intent
        // itself.
        intent.setPackage(service.d_4.a);
        intent.setData(uri);
        DebugLogger.log("Using %s as browser for auth, custom tab = %s", intent.getPackage(), service.d_4.d.toString());
        Context context = service.a;
        int i = AuthorizationManagementActivity.s0;
        // The browser intent is wrapped with the serialized request and the type "authorization",
        // with null complete and cancel intents.
        Intent intent2 = new Intent(context, AuthorizationManagementActivity.class);
        intent2.putExtra("authIntent", intent);
        intent2.putExtra("authRequest", request.serialize());
        intent2.putExtra("authRequestType", "authorization");
        intent2.putExtra("completeIntent", (Parcelable) null);
        intent2.putExtra("cancelIntent", (Parcelable) null);
        activity.signInLauncher.launch(intent2);
    }
}

package auth;

import kotlin.jvm.internal.Intrinsics;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsIntent;

import com.calnolix.cornerstone.ui.login.LoginActivity;

import logging.Logger2;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;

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
        AuthorizationService service = authManager.authService;
        AuthorizationRequest request = authManager.authRequestRef.get();
        CustomTabsIntent tabIntent = authManager.endSessionRef.get();
        // Without a browser the run ends with ActivityNotFoundException before any intent is
        // built.
        if (service.getBrowserDescriptor() == null) {
            throw new ActivityNotFoundException();
        }
        // The browser intent (the prepared tab intent when the browser supports custom tabs, a
        // plain VIEW intent otherwise) is wrapped in AppAuth's AuthorizationManagementActivity
        // with the serialized request.
        Intent intent2 = service.getAuthorizationRequestIntent(request, tabIntent);
        activity.activityResultLauncher.launch(intent2);
    }
}

/*
 * Builds a custom-tab intent for the request held in the shared AuthManager and stores it in
 * endSessionRef. It then releases the latch that AuthIntentLauncher waits on before it launches
 * the sign-in browser.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;

import androidx.browser.customtabs.CustomTabsIntent;

import com.calnolix.cornerstone.R;

import app.util.DialogUtils;
import logging.Logger2;

public final class BrowserWarmupTask implements Runnable {
    public final AuthManager owner;

    public BrowserWarmupTask(AuthManager authManager) {
        owner = authManager;
    }

    @Override
    public void run() {

        AuthManager this$0 = owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Logger2.log.info("Warming up browser instance for auth request");
        // The request URI is passed to AppAuth's builder as a possible URI to open, so the tab is
        // built for that exact request.
        CustomTabsIntent.Builder builder = this$0.authService.createCustomTabsIntentBuilder(this$0.authRequestRef.get().toUri());
        int color = DialogUtils.getColor(this$0.context, R.color.colorPrimary);
        // Force a fully opaque alpha channel.
        builder.setToolbarColor(color | 0xff000000);
        this$0.endSessionRef.set(builder.build());
        // The latch is counted down only after the intent is stored, so a launcher released by it
        // reads the built intent and not an empty reference.
        this$0.latch.countDown();
    }
}

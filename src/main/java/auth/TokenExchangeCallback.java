package auth;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import androidx.appcompat.widget.x1_2;

import app.auth.AuthCallback;
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel$LoginAuthCallback;
import logging.Logger2;

public final class TokenExchangeCallback implements net.openid.appauth.e_2.d_2 {
    public final Activity activity;
    public final AuthCallback authCallback;
    public final AuthManager owner;

    @Override
    public void a(net.openid.appauth.i_2 response, net.openid.appauth.c_2 ex) {
        AuthManager this$0 = owner;
        AuthCallback authCallback = this.authCallback;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(authCallback, "$authCallback");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // State is loaded, updated with the response or the exception, saved, then reloaded, so
        // the check reads what the store holds.
        net.openid.appauth.b_2 state = this$0.sessionStore.load();
        state.g(response, ex);
        this$0.sessionStore.save(state);
        net.openid.appauth.b_2 s = this$0.sessionStore.load();
        // Success needs s.g to be null and at least one of s.a() or s.d() to be non-null.
        boolean success = ((s.g != null) || (s.a() == null && s.d() == null)) ? false : true;
        Runnable runnable;
        if (!success) {
            // ex may be null here, in which case the message ends with an empty suffix.
            Logger2.log.error("Authorization Code exchange failed " + (ex != null ? ex.S : ""));
            runnable = new androidx.activity.m_2(4, authCallback);
        }
        else {
            runnable = new x1_2(2, authCallback);
        }
        // Both outcomes reach authCallback through the activity's UI thread.
        activity.runOnUiThread(runnable);
    }

    public TokenExchangeCallback(AuthManager authManager, ZalmeRioViewModel$LoginAuthCallback callback, Activity activity) {
        this.owner = authManager;
        this.authCallback = callback;
        this.activity = activity;
    }
}

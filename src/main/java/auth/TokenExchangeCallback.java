/*
 * Handles the reply to an authorization-code token exchange. It merges the response or error into
 * the stored AuthState and saves it, then reloads that state to decide the outcome. One of the
 * caller's two AuthCallback methods is then run on the activity's UI thread.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import callbacks.AuthCallback;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;
import logging.Logger2;

public final class TokenExchangeCallback implements AuthorizationService.TokenResponseCallback {
    public final Activity activity;
    public final AuthCallback authCallback;
    public final AuthManager owner;

    @Override
    public void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
        AuthManager this$0 = owner;
        AuthCallback authCallback = this.authCallback;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(authCallback, "$authCallback");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        AuthState state = this$0.sessionStore.load();
        // update folds in whichever of response and ex is present, so the saved state reflects
        // this exchange before it is judged.
        state.update(response, ex);
        this$0.sessionStore.save(state);
        AuthState s = this$0.sessionStore.load();
        // Success needs no stored authorization error and an access or id token.
        boolean success = ((s.getAuthorizationException() != null) || (s.getAccessToken() == null && s.getIdToken() == null)) ? false : true;
        Runnable runnable;
        if (!success) {
            // ex can be null on failure when the state simply lacks tokens, so the log message
            // then ends with no error text.
            Logger2.log.error("Authorization Code exchange failed " + (ex != null ? ex.error : ""));
            runnable = authCallback::onLoginRequired;
        }
        else {
            runnable = authCallback::onAuthenticated;
        }
        // Both outcomes go through runOnUiThread, so the caller's login or success handling always
        // runs on the activity's main thread.
        activity.runOnUiThread(runnable);
    }

    public TokenExchangeCallback(AuthManager authManager, AuthCallback callback, Activity activity) {
        this.owner = authManager;
        this.authCallback = callback;
        this.activity = activity;
    }
}

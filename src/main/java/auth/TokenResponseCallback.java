/*
 * Works as an AppAuth AuthState action. When handed an access token, an id token and an error, it
 * re-saves the stored AuthState, then sends one AuthResult.Completed carrying all three into the
 * producer scope.
 */
package auth;

import app.auth.AuthResult;
import kotlinx.coroutines.channels.ProducerScope;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;

public final class TokenResponseCallback implements AuthState.AuthStateAction {
    public final AuthManager owner;
    public final ProducerScope<AuthResult> callback;

    @Override
    final public void execute(
            String accessToken,
            String idToken,
            AuthorizationException ex) {

        AuthManager this$0 = owner;
        ProducerScope<AuthResult> callback = this.callback;
        AuthState state = this$0.sessionStore.load();
        this$0.sessionStore.save(state);
        // offer does not suspend, and its boolean result is ignored, so a result the channel
        // cannot take at once is not retried.
        callback.offer(new AuthResult.Completed(accessToken, idToken, ex));
    }

    public TokenResponseCallback(AuthManager authManager, ProducerScope<AuthResult> result) {
        this.owner = authManager;
        this.callback = result;
    }
}

package auth;

import app.auth.AuthResult;
import async.CompletableResult;
import async.ResultSink;

public final class TokenResponseCallback implements net.openid.appauth.b_2.a_2 {
    public final AuthManager owner;
    public final CompletableResult callback;

    @Override
    final public void a(
            String accessToken,
            String idToken,
            net.openid.appauth.c_2 ex) {

        AuthManager this$0 = owner;
        ResultSink callback = this.callback;
        // The state is loaded and saved back unchanged before the result is delivered.
        net.openid.appauth.b_2 state = this$0.stateStore.load();
        this$0.stateStore.save(state);
        // The tokens and the exception are delivered together, so the receiver decides whether the
        // call succeeded.
        callback.deliver(new AuthResult.Completed(accessToken, idToken, ex));
    }

    public TokenResponseCallback(AuthManager authManager, CompletableResult result) {
        this.owner = authManager;
        this.callback = result;
    }
}

package auth;

import android.app.Activity;

import callbacks.AuthCallback;
import app.auth.AuthResult;
import app.result.Outcome;
import kotlinx.coroutines.flow.Flow;

/**
 * attachActivity and bindLoginActivity take the LoginActivity; launchAuth and prepareBrowser take
 * any Activity.
 */
public interface AuthFlowController {

    void attachActivity(Activity activity);

    boolean isAuthorizing();

    void reset();

    /** Fresh tokens: one AuthResult.Completed each time it is collected. */
    Flow<AuthResult> getConfiguration();

    /** Signs out, then emits Outcome.Idle. */
    Flow<Outcome> getSessionState();

    void launchAuth(Activity activity, AuthCallback authCallback);

    void bindLoginActivity(Activity activity);

    void cancel();

    void prepareBrowser(Activity activity);
}

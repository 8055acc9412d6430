package auth;

import android.app.Activity;

import com.calnolix.cornerstone.ui.login.LoginActivity;
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel$LoginAuthCallback;

import session.Configuration;
import session.SessionState;

/**
 * attachActivity and bindLoginActivity take a LoginActivity; launchAuth and prepareBrowser take
 * any Activity.
 */
public interface AuthFlowController {

    void attachActivity(LoginActivity activity);

    boolean isAuthorizing();

    void reset();

    Configuration getConfiguration();

    SessionState getSessionState();

    void launchAuth(Activity activity, ZalmeRioViewModel$LoginAuthCallback authCallback);

    void bindLoginActivity(LoginActivity activity);

    void cancel();

    void prepareBrowser(Activity activity);
}

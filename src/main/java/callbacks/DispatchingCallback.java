package callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calnolix.cornerstone.ui.login.LoginActivity;
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioActivity;

/**
 * Activity result callbacks, chosen by kind. Kind 3: the result of the authorization flow that
 * LoginActivity started; it hands AppAuth's response or error on to ZalmeRioActivity, whose
 * intent AuthManager.launchAuth reads.
 */
public final class DispatchingCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 3) {
            LoginActivity activity = (LoginActivity) target;
            Intent data = result.getData();
            // A cancelled flow (the browser closed) leaves the user on the login screen.
            if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                return;
            }
            Intent intent = new Intent(activity, ZalmeRioActivity.class);
            // The same flags as the login screen's other route to ZalmeRio
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtras(data);
            activity.startActivity(intent);
        }
    }
}

package listeners;

import android.app.Activity;

import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Receives the Firebase messaging token: keeps it under FIREBASE_TOKEN when it came, then goes on
 * with the authentication check either way.
 */
public final class TokenResultListener implements OnCompleteListener<String> {
    public final ZalmeRioViewModel model;
    public final Activity activity;

    public TokenResultListener(ZalmeRioViewModel model, Activity activity) {
        this.model = model;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            model.preferencesManager.sharedPreferences.edit()
                    .putString("FIREBASE_TOKEN", task.getResult())
                    .apply();
        }
        model.checkAuthentication(activity);
    }
}

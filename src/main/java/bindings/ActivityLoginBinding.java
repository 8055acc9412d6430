/*
 * Holds the root and four views of the login layout, all handed in already looked up. getRoot
 * returns the RelativeLayout given as the root.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_login; LoginActivity.createViewBinding looks the views up.
 */
public final class ActivityLoginBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final TextView loginAppVersion;

    public final Button loginButton;

    public final ProgressBar loginProgressBar;

    public final Button registerButton;

    /**
     * Each view is stored exactly as the caller passes it; nothing here checks for null or looks
     * views up again.
     */
    public ActivityLoginBinding(RelativeLayout rootView, TextView loginAppVersion, Button loginButton,
            ProgressBar loginProgressBar, Button registerButton) {
        this.rootView = rootView;
        this.loginAppVersion = loginAppVersion;
        this.loginButton = loginButton;
        this.loginProgressBar = loginProgressBar;
        this.registerButton = registerButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

package base;

import android.content.DialogInterface;

import com.calnolix.cornerstone.ui.login_aux.ZalmeRioActivity;

/**
 * OK on ZalmeRioActivity's error dialog, shown after the user was signed out: opens the login
 * screen.
 */
public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final ZalmeRioActivity activity;

    public ErrorDialogListener(ZalmeRioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openLoginScreen();
    }
}

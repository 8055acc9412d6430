package base;

import android.content.DialogInterface;

import com.calnolix.cornerstone.ui.login_aux.ZalmeRioActivity;

/**
 * Dialog button listener, chosen by kind. Kind 0: the suspended-user dialog of ZalmeRioActivity;
 * OK opens the login screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object activity;
    public final int kind;

    public DialogClickListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            ((ZalmeRioActivity) activity).openLoginScreen();
        }
    }
}

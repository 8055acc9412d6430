/*
 * Menu item listener that asks for confirmation before logging out: it shows a dialog whose
 * confirm action is a kind 0 DialogClickListener, which launches the log-out.
 */
package app.alberex.ui;

import android.view.MenuItem;

import app.util.DialogUtils;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;

public final class LogOutMenuListener implements MenuItem.OnMenuItemClickListener {
    public final AlbeRexActivity activity;

    public LogOutMenuListener(AlbeRexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AlbeRexActivity activity = this.activity;
        // The title and button texts are looked up from resources on every click.
        String title = activity.getString(R.string.log_out_menu);
        String confirm = activity.getString(R.string.log_out);
        String cancel = activity.getString(R.string.button_cancel);
        DialogUtils.showDialog(activity, title, confirm, cancel, new DialogClickListener(activity, 0), null);
        // true consumes the click.
        return true;
    }
}

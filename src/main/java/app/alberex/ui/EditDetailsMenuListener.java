/*
 * Menu item listener that holds the activity it was built with and starts EditUserDetailsActivity
 * from it on each click.
 */
package app.alberex.ui;

import android.content.Intent;
import android.view.MenuItem;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;

/**
 * Menu action on AlbeRexActivity that opens the edit-user-details screen.
 */
public final class EditDetailsMenuListener implements MenuItem.OnMenuItemClickListener {
    public final AlbeRexActivity activity;

    public EditDetailsMenuListener(AlbeRexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AlbeRexActivity activity = this.activity;
        activity.startActivity(new Intent(activity, EditUserDetailsActivity.class));
        // Returning true marks the click as handled, so the menu does not pass it on to other
        // handling.
        return true;
    }
}

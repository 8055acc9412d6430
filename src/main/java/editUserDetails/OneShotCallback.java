/*
 * Context-available listener that, the first time it fires, marks its owner as injected and calls
 * refresh on the owner's generated component.
 */
package editUserDetails;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

// runs the owner's component refresh only once
public final class OneShotCallback implements OnContextAvailableListener {
    public final EditUserDetailsBaseActivity owner;

    public OneShotCallback(EditUserDetailsBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        EditUserDetailsBaseActivity owner = this.owner;
        if (owner.injected) {
            return;
        }
        // The flag is set before refresh, so a later callback returns early even if refresh
        // throws.
        owner.injected = true;
        // generatedComponent has to return a Refreshable, or this cast throws ClassCastException.
        Refreshable refreshable = (Refreshable) owner.generatedComponent();
        EditUserDetailsActivity activity = (EditUserDetailsActivity) owner;
        refreshable.refresh();
    }
}

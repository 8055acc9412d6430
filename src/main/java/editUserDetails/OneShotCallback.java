package editUserDetails;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

// runs the owner's component refresh only once
public final class OneShotCallback implements b.b_2 {
    public final EditUserDetailsBase owner;

    public OneShotCallback(EditUserDetailsBase owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        EditUserDetailsBase owner = this.owner;
        // The flag is set before refresh runs, so a repeat call returns early even if refresh
        // throws.
        if (owner.injected) {
            return;
        }
        owner.injected = true;
        Refreshable refreshable = (Refreshable) owner.getComponent();
        EditUserDetailsActivity activity = (EditUserDetailsActivity) owner;
        refreshable.refresh();
    }
}

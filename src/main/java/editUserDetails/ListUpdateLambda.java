package editUserDetails;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

import java.util.List;

public final class ListUpdateLambda extends ve.k_2 implements ue.l_2 {
    public final EditUserDetailsActivity activity;

    public ListUpdateLambda(EditUserDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object m(Object value) {
        // The argument must be a List or the cast throws; its contents are ignored before the
        // network is validated.
        ve.j_2.f("it", (List) value);
        EditUserDetailsActivity activity = this.activity;
        int initialValue = EditUserDetailsActivity.INITIAL_VALUE;
        activity.validateNetwork();
        return ke.i_2.a;
    }
}

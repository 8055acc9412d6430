package editUserDetails;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

public final class StringNavigationLambda extends ve.k_2 implements ue.l_2 {
    public final EditUserDetailsActivity activity;

    public StringNavigationLambda(EditUserDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object m(Object value) {
        // The argument must be a String, but its value plays no part in the phone validation.
        ve.j_2.f("it", (String) value);
        EditUserDetailsActivity.validatePhone(this.activity);
        return ke.i_2.a;
    }
}

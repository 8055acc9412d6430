package editUserDetails;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

public final class StringMemberLambda extends ve.k_2 implements ue.l_2 {
    public final EditUserDetailsActivity activity;

    public StringMemberLambda(EditUserDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object m(Object value) {
        // The argument must be a String, but only the full name validation uses the activity's own
        // state.
        ve.j_2.f("it", (String) value);
        EditUserDetailsActivity.validateFullName(this.activity);
        return ke.i_2.a;
    }
}

package editUserDetails;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

/**
 * The Boolean argument is unboxed, so null throws, but its value is ignored before validating the
 * full name.
 */
public final class BooleanMemberLambda extends ve.k_2 implements ue.l_2 {
    public final EditUserDetailsActivity activity;

    public BooleanMemberLambda(EditUserDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object m(Object value) {
        ((Boolean) value).booleanValue();
        EditUserDetailsActivity.validateFullName(this.activity);
        return ke.i_2.a;
    }
}

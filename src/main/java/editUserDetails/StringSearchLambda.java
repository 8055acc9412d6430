package editUserDetails;

import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

public final class StringSearchLambda extends ve.k_2 implements ue.l_2 {
    public final EditUserDetailsActivity activity;

    public StringSearchLambda(EditUserDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object m(Object value) {
        // The cast throws ClassCastException for a non-String; the value is otherwise ignored
        // before the company is validated.
        ve.j_2.f("it", (String) value);
        EditUserDetailsActivity activity = this.activity;
        int initialValue = EditUserDetailsActivity.INITIAL_VALUE;
        activity.validateCompany();
        return ke.i_2.a;
    }
}

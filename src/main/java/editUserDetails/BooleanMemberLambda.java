/*
 * One-argument Kotlin function bound to an edit-details activity that reruns its full-name
 * validation on each call and returns Unit.
 */
package editUserDetails;

import kotlin.jvm.internal.Lambda;
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

public final class BooleanMemberLambda extends Lambda implements kotlin.jvm.functions.Function1 {
    public final EditUserDetailsActivity activity;

    public BooleanMemberLambda(EditUserDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        EditUserDetailsActivity.validateFullName(this.activity);
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * One-argument Kotlin function bound to an edit-details activity that, given a non-null String,
 * reruns its phone validation and returns Unit.
 */
package editUserDetails;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

public final class StringNavigationLambda extends Lambda implements kotlin.jvm.functions.Function1 {
    public final EditUserDetailsActivity activity;

    public StringNavigationLambda(EditUserDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // The text is not passed to validation; a null value throws here and a non-String fails
        // the cast.
        Intrinsics.checkNotNullParameter((String) value, "it");
        EditUserDetailsActivity.validatePhone(this.activity);
        return kotlin.Unit.INSTANCE;
    }
}

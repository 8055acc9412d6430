/*
 * One-argument Kotlin function bound to an edit-details activity; each call checks that it got a
 * String and then reruns the activity's role validation, returning Unit.
 */
package editUserDetails;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

public final class ActivityUpdateLambda extends Lambda implements kotlin.jvm.functions.Function1 {
    public final EditUserDetailsActivity activity;

    public ActivityUpdateLambda(EditUserDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // A null argument makes this check throw and a non-String fails the cast, in both cases
        // before validation runs.
        Intrinsics.checkNotNullParameter((String) value, "it");
        EditUserDetailsActivity activity = this.activity;
        activity.validateRole();
        return kotlin.Unit.INSTANCE;
    }
}

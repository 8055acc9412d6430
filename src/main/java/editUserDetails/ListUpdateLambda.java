/*
 * One-argument Kotlin function bound to an edit-details activity that reruns its network
 * validation whenever it receives a list, returning Unit.
 */
package editUserDetails;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity;

import java.util.List;

public final class ListUpdateLambda extends Lambda implements kotlin.jvm.functions.Function1 {
    public final EditUserDetailsActivity activity;

    public ListUpdateLambda(EditUserDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // The list must be non-null or this check throws; its elements are not inspected here.
        Intrinsics.checkNotNullParameter((List) value, "it");
        EditUserDetailsActivity activity = this.activity;
        activity.validateNetwork();
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Runs access-type validation on the create screen whenever a new text value arrives; the value
 * must be non-null but plays no other part.
 */
package app.createnow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

public final class SearchLambda extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CreateNowActivity activity;

    public SearchLambda(CreateNowActivity createNowActivity) {
        super(1);
        this.activity = createNowActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        CreateNowActivity createNowActivity = this.activity;
        createNowActivity.validateAccessType();
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Takes each new text value, which must be non-null, and validates the create screen's work type;
 * the text itself plays no further part.
 */
package app.createnow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

public final class RefreshLambda extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CreateNowActivity activity;

    public RefreshLambda(CreateNowActivity createNowActivity) {
        super(1);
        this.activity = createNowActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        CreateNowActivity createNowActivity = this.activity;
        createNowActivity.validateWorkType();
        return kotlin.Unit.INSTANCE;
    }
}

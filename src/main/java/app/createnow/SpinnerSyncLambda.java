/*
 * Re-evaluates the whole form on each new text value, which must be non-null, and hands the
 * boolean result to updateConfirmButton so the confirm button follows it.
 */
package app.createnow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

public final class SpinnerSyncLambda extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CreateNowActivity activity;

    public SpinnerSyncLambda(CreateNowActivity createNowActivity) {
        super(1);
        this.activity = createNowActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        CreateNowActivity createNowActivity = this.activity;
        // isFormValid runs first, and its result is the only input to updateConfirmButton.
        createNowActivity.updateConfirmButton(createNowActivity.isFormValid());
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * On each new text value, which must be non-null, works out whether the whole form is valid and
 * passes that result to updateConfirmButton.
 */
package app.createnow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

public final class SpinnerResetLambda extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CreateNowActivity activity;

    public SpinnerResetLambda(CreateNowActivity createNowActivity) {
        super(1);
        this.activity = createNowActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        CreateNowActivity createNowActivity = this.activity;
        // The form is checked as a whole, so one field's change can affect the button's state.
        createNowActivity.updateConfirmButton(createNowActivity.isFormValid());
        return kotlin.Unit.INSTANCE;
    }
}

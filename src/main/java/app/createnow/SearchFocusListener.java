/*
 * Shows the keyboard for the view that gains focus and validates the operator when the view loses
 * focus, so the check runs once the user leaves the field.
 */
package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.util.DialogUtils;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final CreateNowActivity activity;

    public SearchFocusListener(CreateNowActivity createNowActivity) {
        this.activity = createNowActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        CreateNowActivity createNowActivity = this.activity;
        Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
        // z is true on gaining focus; the view must then be non-null, as checked next.
        if (z) {
            Intrinsics.checkNotNullExpressionValue(view, "view");
            DialogUtils.showKeyboard(createNowActivity, view);
        } else {
            createNowActivity.validateOperator();
        }
    }
}

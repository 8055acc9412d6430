/*
 * Handles focus changes on a field of the create screen. Gaining focus shows the keyboard for the
 * focused view and refreshes the site dropdown's state; losing focus validates the site.
 */
package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.util.DialogUtils;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final CreateNowActivity activity;

    public FieldFocusListener(CreateNowActivity createNowActivity) {
        this.activity = createNowActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        CreateNowActivity createNowActivity = this.activity;
        Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
        // z is true when the view gains focus; the view must then be non-null, as checked next.
        if (z) {
            Intrinsics.checkNotNullExpressionValue(view, "view");
            DialogUtils.showKeyboard(createNowActivity, view);
            createNowActivity.updateSiteDropdownState();
            return;
        }
        createNowActivity.validateSite();
    }
}

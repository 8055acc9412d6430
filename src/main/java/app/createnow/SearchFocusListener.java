package app.createnow;

import android.view.View;

import app.util.DialogUtils;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

/**
 * Shows the keyboard when the search field gains focus and validates the operator when it loses
 * focus.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final CreateNowActivity activity;

    public SearchFocusListener(CreateNowActivity createNowActivity) {
        this.activity = createNowActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        CreateNowActivity createNowActivity = this.activity;
        int i = CreateNowActivity.DEFAULT_INDEX;
        ve.j_2.f("this$0", createNowActivity);
        if (z) {
            ve.j_2.e("view", view);
            DialogUtils.showKeyboard(createNowActivity, view);
        } else {
            createNowActivity.validateOperator();
        }
    }
}

package app.createnow;

import android.view.View;

import app.util.DialogUtils;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

/**
 * Gaining focus shows the keyboard and refreshes the site dropdown. Only losing focus validates
 * the site.
 */
public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final CreateNowActivity activity;

    public FieldFocusListener(CreateNowActivity createNowActivity) {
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
            createNowActivity.updateSiteDropdownState();
            return;
        }
        createNowActivity.validateSite();
    }
}

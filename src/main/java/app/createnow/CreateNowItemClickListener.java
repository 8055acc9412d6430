/*
 * Reacts to a pick from an item list on the create screen by validating the operator and then
 * updating the site dropdown's state; the picked position and id are not read.
 */
package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.AdapterView;

import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

public final class CreateNowItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Screen whose validation and dropdown methods run on each pick.
     */
    public final CreateNowActivity activity;

    public CreateNowItemClickListener(CreateNowActivity createNowActivity) {
        this.activity = createNowActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        CreateNowActivity createNowActivity = this.activity;
        Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
        createNowActivity.validateOperator();
        createNowActivity.updateSiteDropdownState();
    }
}

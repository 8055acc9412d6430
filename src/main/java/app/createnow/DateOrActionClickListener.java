package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.util.DialogUtils;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Mode 0 opens the start-date picker. Mode 1 only re-validates the start date and is registered on
 * that picker as its click listener.
 */
public final class DateOrActionClickListener implements View.OnClickListener {
    public final CreateNowActivity activity;
    public final int mode;

    public DateOrActionClickListener(CreateNowActivity createNowActivity, int i) {
        this.mode = i;
        this.activity = createNowActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CreateNowActivity createNowActivity = this.activity;
                int i = CreateNowActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
                // No picker opens until a site is chosen; a message is shown instead.
                if (createNowActivity.selectedSite == null) {
                    String string = createNowActivity.getString(R.string.site_not_selected);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.site_not_selected)");
                    DialogUtils.showMessage(createNowActivity, string);
                    return;
                }
                com.google.android.material.datepicker.a_2.b_2 builder = new com.google.android.material.datepicker.a_2.b_2();
                Date date = new Date();
                // dates from yesterday on can be picked
                com.google.android.material.datepicker.l_2 from = new com.google.android.material.datepicker.l_2(date.getTime() - 86400000);
                ArrayList arrayList = new ArrayList();
                arrayList.add(from);
                com.google.android.material.datepicker.d_2 compositeDateValidator = new com.google.android.material.datepicker.d_2(arrayList, com.google.android.material.datepicker.d_2.T);
                builder.e = compositeDateValidator;
                Date date2 = createNowActivity.startDate;
                // With no start date yet, the picker opens on today.
                if (date2 == null) {
                    date2 = Calendar.getInstance().getTime();
                }
                com.google.android.material.datepicker.h0_2 singleDateSelector = new com.google.android.material.datepicker.h0_2();
                com.google.android.material.datepicker.v_2.d_2 builder2 = new com.google.android.material.datepicker.v_2.d_2<>(singleDateSelector);
                builder2.b = builder.a();
                builder2.d = date2.getTime();
                com.google.android.material.datepicker.v_2 build = builder2.a();
                DateSelectionSink dateSelectionSink = new DateSelectionSink(createNowActivity);
                // The picked date goes to DateSelectionSink, which receives the value unchanged.
                build.Z0.add(new DateCallbackAdapter(dateSelectionSink));
                DateOrActionClickListener dateOrActionClickListener = new DateOrActionClickListener(createNowActivity, 1);
                build.a1.add(dateOrActionClickListener);
                build.V(createNowActivity.C(), com.google.android.material.datepicker.v_2.class.getCanonicalName());
                return;
            default:
                CreateNowActivity createNowActivity2 = this.activity;
                int i2 = CreateNowActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(createNowActivity2, "this$0");
                createNowActivity2.validateStartDate();
                return;
        }
    }
}

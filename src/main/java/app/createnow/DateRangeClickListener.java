package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.model2.OperationType;
import app.model2.WorkTicket;
import app.util.DialogUtils;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Opens the end-date picker once the start date, hour and minute are all set. Otherwise it shows a
 * message.
 */
public final class DateRangeClickListener implements View.OnClickListener {
    public final CreateNowActivity activity;

    public DateRangeClickListener(CreateNowActivity createNowActivity) {
        this.activity = createNowActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long time;
        CreateNowActivity createNowActivity = this.activity;
        int i = CreateNowActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
        if (createNowActivity.startDate != null && createNowActivity.startHour != null && createNowActivity.startMinute != null) {
            com.google.android.material.datepicker.a_2.b_2 builder = new com.google.android.material.datepicker.a_2.b_2();
            WorkTicket workTicket = createNowActivity.existingNow;
            Date endDate = workTicket != null ? workTicket.getEndDate() : null;
            Date date2 = createNowActivity.startDate;
            Date date3 = new Date();
            // latest pickable date: one day after the current end while editing, else five days after the start
            if (createNowActivity.mode != OperationType.EDIT_IN_PROGRES || endDate == null) {
                Date date4 = createNowActivity.startDate;
                Intrinsics.checkNotNull(date4);
                time = date4.getTime() + 432000000;
            } else {
                time = endDate.getTime() + 86400000;
            }
            date3.setTime(time);
            Intrinsics.checkNotNull(date2);
            // The earliest allowed end date is the start date itself.
            com.google.android.material.datepicker.l_2 from = new com.google.android.material.datepicker.l_2(date2.getTime());
            com.google.android.material.datepicker.k_2 before = new com.google.android.material.datepicker.k_2(date3.getTime());
            ArrayList arrayList = new ArrayList();
            arrayList.add(from);
            arrayList.add(before);
            com.google.android.material.datepicker.d_2 compositeDateValidator = new com.google.android.material.datepicker.d_2(arrayList, com.google.android.material.datepicker.d_2.T);
            builder.e = compositeDateValidator;
            Date date5 = createNowActivity.endDate;
            // The picker opens on the current end date if there is one, otherwise on the start
            // date.
            if (date5 != null) {
                date2 = date5;
            }
            com.google.android.material.datepicker.h0_2 singleDateSelector = new com.google.android.material.datepicker.h0_2();
            com.google.android.material.datepicker.v_2.d_2 builder2 = new com.google.android.material.datepicker.v_2.d_2<>(singleDateSelector);
            builder2.b = builder.a();
            builder2.d = date2.getTime();
            com.google.android.material.datepicker.v_2 build = builder2.a();
            DateSelectedLambda dateSelectedLambda = new DateSelectedLambda(createNowActivity);
            DatePickerListener datePickerListener = new DatePickerListener(dateSelectedLambda);
            build.Z0.add(datePickerListener);
            // NowActionClickListener mode 0 re-validates the end date when clicked.
            NowActionClickListener nowActionClickListener = new NowActionClickListener(createNowActivity, 0);
            build.a1.add(nowActionClickListener);
            build.V(createNowActivity.C(), com.google.android.material.datepicker.v_2.class.getCanonicalName());
            return;
        }
        String string = createNowActivity.getString(R.string.start_date_time_not_selected);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.start_date_time_not_selected)");
        DialogUtils.showMessage(createNowActivity, string);
    }
}

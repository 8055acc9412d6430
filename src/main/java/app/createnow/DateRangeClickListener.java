/*
 * Opens a date picker for the end date of the create screen once its start date, hour and minute
 * are all set; otherwise it shows an info message instead. The pickable days run from the start
 * date up to a limit computed from the start date or the edited record's end. The picker opens on
 * the chosen end date, or on the start date when none is chosen yet. A confirmed day goes to
 * DateSelectedLambda, and a cancel runs NowActionClickListener in mode 0, which validates the end
 * date.
 */
package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import app.model2.OperationType;
import app.model2.Now;
import app.util.DialogUtils;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

import java.util.ArrayList;
import java.util.Date;

public final class DateRangeClickListener implements View.OnClickListener {
    public final CreateNowActivity activity;

    public DateRangeClickListener(CreateNowActivity createNowActivity) {
        this.activity = createNowActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long time;
        CreateNowActivity createNowActivity = this.activity;
        Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
        // All three start parts must be set; if any of them is null, the code falls through to the
        // message at the end.
        if (createNowActivity.startDate != null && createNowActivity.startHour != null && createNowActivity.startMinute != null) {
            CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
            Now workTicket = createNowActivity.existingNow;
            // With no existingNow, endDate is null and the five-day limit is used.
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
            // The forward point is the start date itself, so no day before the start can be
            // picked.
            CalendarConstraints.DateValidator from = DateValidatorPointForward.from(date2.getTime());
            // The backward point caps the range at date3, the limit computed above.
            CalendarConstraints.DateValidator before = DateValidatorPointBackward.before(date3.getTime());
            ArrayList<CalendarConstraints.DateValidator> arrayList = new ArrayList<>();
            arrayList.add(from);
            arrayList.add(before);
            // allOf requires both validators to pass, so a day is pickable only between the start
            // and the limit.
            builder.setValidator(CompositeDateValidator.allOf(arrayList));
            Date date5 = createNowActivity.endDate;
            // A previously chosen end date is used as the opening day; otherwise the picker opens
            // on the start date.
            if (date5 != null) {
                date2 = date5;
            }
            MaterialDatePicker.Builder<Long> builder2 = MaterialDatePicker.Builder.datePicker();
            builder2.setCalendarConstraints(builder.build());
            builder2.setSelection(date2.getTime());
            MaterialDatePicker<Long> build = builder2.build();
            DateSelectedLambda dateSelectedLambda = new DateSelectedLambda(createNowActivity);
            build.addOnPositiveButtonClickListener(new DateCallbackAdapter(dateSelectedLambda));
            NowActionClickListener nowActionClickListener = new NowActionClickListener(createNowActivity, 0);
            // Cancelling still runs end-date validation through NowActionClickListener in mode 0.
            build.addOnNegativeButtonClickListener(nowActionClickListener);
            build.show(createNowActivity.getSupportFragmentManager(), MaterialDatePicker.class.getCanonicalName());
            return;
        }
        String string = createNowActivity.getString(R.string.start_date_time_not_selected);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.start_date_time_not_selected)");
        DialogUtils.showInfoMessage(createNowActivity, string);
    }
}

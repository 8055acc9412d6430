/*
 * One click listener for two actions of the create screen, chosen by mode. Mode 0 opens a date
 * picker for the start date, but first shows an info message and stops when no site is selected.
 * The picker limits its days by a point 24 hours before the click and opens on the stored
 * startDate or on today. A confirmed date goes to DateSelectionSink, and a cancel runs a second
 * listener of this class in mode 1. Any mode other than 0, including that cancel, validates the
 * start date.
 */
package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import app.util.DialogUtils;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class DateOrActionClickListener implements View.OnClickListener {
    public final CreateNowActivity activity;
    /**
     * 0 opens the start-date picker; any other value only validates the start date.
     */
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
                Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
                // The start date can only be picked after a site, so no picker is shown without
                // one.
                if (createNowActivity.selectedSite == null) {
                    String string = createNowActivity.getString(R.string.site_not_selected);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.site_not_selected)");
                    DialogUtils.showInfoMessage(createNowActivity, string);
                    return;
                }
                CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
                // date is the moment of the click. The validator's point is 86400000 ms, one day,
                // before it; for example, a click at 10:00 puts the point at 10:00 the day before.
                Date date = new Date();
                // dates from yesterday on can be picked
                CalendarConstraints.DateValidator from = DateValidatorPointForward.from(date.getTime() - 86400000);
                ArrayList<CalendarConstraints.DateValidator> arrayList = new ArrayList<>();
                arrayList.add(from);
                // allOf accepts a day only when every validator in the list does; here the list
                // holds just the forward one.
                builder.setValidator(CompositeDateValidator.allOf(arrayList));
                Date date2 = createNowActivity.startDate;
                // With no start date chosen yet, the picker opens on the current day.
                if (date2 == null) {
                    date2 = Calendar.getInstance().getTime();
                }
                MaterialDatePicker.Builder<Long> builder2 = MaterialDatePicker.Builder.datePicker();
                builder2.setCalendarConstraints(builder.build());
                builder2.setSelection(date2.getTime());
                MaterialDatePicker<Long> build = builder2.build();
                DateSelectionSink dateSelectionSink = new DateSelectionSink(createNowActivity);
                // The confirmed day arrives as epoch milliseconds, and DateCallbackAdapter passes
                // it unchanged to DateSelectionSink.
                build.addOnPositiveButtonClickListener(new DateCallbackAdapter(dateSelectionSink));
                DateOrActionClickListener dateOrActionClickListener = new DateOrActionClickListener(createNowActivity, 1);
                // Cancelling the picker runs mode 1, so the start date is validated even when none
                // was picked.
                build.addOnNegativeButtonClickListener(dateOrActionClickListener);
                // The picker's canonical class name serves as its fragment tag.
                build.show(createNowActivity.getSupportFragmentManager(), MaterialDatePicker.class.getCanonicalName());
                return;
            default:
                CreateNowActivity createNowActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(createNowActivity2, "this$0");
                createNowActivity2.validateStartDate();
                return;
        }
    }
}

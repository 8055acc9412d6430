/*
 * Opens the start and end time pickers of the create screen, or handles one button of the lock
 * operation screen, depending on mode. Both pickers use 24-hour mode, the primary colour at full
 * opacity as accent, and 5-minute steps. The start picker needs a start date and proposes the
 * stored or current time; on the current day it cannot go below the rounded current time, and its
 * result goes to CreateNowCallbacks. The end picker needs a full start, proposes the stored end or
 * the start, and sends the picked range to the view model.
 */
package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import dates.DateUtils;
import app.ui.listeners.BaseViewBindingActivity;
import app.util.DialogUtils;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;

import java.util.Calendar;
import java.util.Date;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import ui.CreateNowBinding;

/**
 * Mode 0 opens the start-time picker for CreateNowActivity, mode 1 its end-time picker. Any other
 * mode closes the
 * LockOperationActivity dialog and resets its view model. A host of the wrong type throws
 * ClassCastException.
 */
public final class TimePickerClickListener implements View.OnClickListener {
    public final BaseViewBindingActivity host;
    public final int mode;

    public TimePickerClickListener(BaseViewBindingActivity baseViewBindingActivity, int i) {
        this.mode = i;
        this.host = baseViewBindingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CreateNowActivity createNowActivity = (CreateNowActivity) this.host;
                Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
                // With no start date, only an info message is shown and no picker opens.
                if (createNowActivity.startDate == null) {
                    String string = createNowActivity.getString(R.string.start_date_not_selected);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.start_date_not_selected)");
                    DialogUtils.showInfoMessage(createNowActivity, string);
                    return;
                }
                Integer num = createNowActivity.startHour;
                // The current time fills in any part not chosen yet.
                int intValue = num != null ? num.intValue() : DateUtils.now().get(Calendar.HOUR_OF_DAY);
                Integer num2 = createNowActivity.startMinute;
                int roundMinute = DateUtils.roundMinute(num2 != null ? num2.intValue() : DateUtils.now().get(Calendar.MINUTE));
                // a minute rounded to zero moves to the next hour
                if (roundMinute == 0 && num2 == null) {
                    // For example, at 10:58, if roundMinute gives 0, the picker opens at 11:00.
                    // Only the current minute counts here; a stored minute that rounds to 0 keeps
                    // its hour.
                    intValue++;
                }
                TimePickerDialog newInstance = TimePickerDialog.newInstance(new CreateNowCallbacks(createNowActivity), intValue, roundMinute, true);
                int color = DialogUtils.getColor(createNowActivity, R.color.colorPrimary);
                // Only the red, green and blue parts of colorPrimary are kept, with alpha set to
                // 255, so the accent is fully opaque.
                newInstance.setAccentColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
                Date date = createNowActivity.startDate;
                Intrinsics.checkNotNull(date);
                // On the current day the earliest selectable time is the rounded current time,
                // moved to the next hour when the minute rounds to 0, the same rule as for the
                // proposed time. On other days no minimum is set.
                if (DateUtils.isSameDay(date, new Date())) {
                    int roundMinute2 = DateUtils.roundMinute(DateUtils.now().get(Calendar.MINUTE));
                    int i2 = DateUtils.now().get(Calendar.HOUR_OF_DAY);
                    if (roundMinute2 == 0) {
                        i2++;
                    }
                    // The minimum's seconds are always 0.
                    newInstance.setMinTime(i2, roundMinute2, 0);
                }
                // Minutes in the steps that DateUtils.roundMinute rounds to.
                newInstance.setTimeInterval(1, 5);
                newInstance.setOnCancelListener(new CancelListener(0, createNowActivity));
                // The fragment tag startTime names this dialog in the fragment manager.
                newInstance.show(createNowActivity.getSupportFragmentManager(), "startTime");
                return;
            case 1: {
                CreateNowActivity activity = (CreateNowActivity) this.host;
                // The end time is picked once the start date and time are known.
                if (activity.startDate == null || activity.startHour == null || activity.startMinute == null) {
                    DialogUtils.showInfoMessage(activity, activity.getString(R.string.start_date_time_not_selected));
                    return;
                }
                // An end not chosen yet opens the picker at the start time; for example, a start
                // of 09:30 with no end opens at 09:30.
                int hour = activity.endHour != null ? activity.endHour : activity.startHour;
                int minute = activity.endMinute != null ? activity.endMinute : activity.startMinute;
                TimePickerDialog picker = TimePickerDialog.newInstance((dialogView, h, m, s) -> {
                    // As the start time: the field shows HH:mm, then the end is checked against
                    // the start and against the site's bookings.
                    activity.endHour = h;
                    activity.endMinute = m;
                    ((CreateNowBinding) activity.getViewBinding()).endTimeField.setText(
                            activity.getString(R.string.edit_now_time_placeholder, h, m));
                    // The end is validated before the range is sent, and the view model hears of
                    // it only when both calendars can be built.
                    activity.validateEndTime();
                    Calendar start = activity.buildStartCalendar();
                    Calendar end = activity.buildEndCalendar();
                    if (start != null && end != null) {
                        activity.getViewModel().onRangeSelected(start.getTime(), end.getTime());
                    }
                }, hour, minute, true);
                int accent = DialogUtils.getColor(activity, R.color.colorPrimary);
                picker.setAccentColor(Color.argb(255, Color.red(accent), Color.green(accent), Color.blue(accent)));
                picker.setTimeInterval(1, 5);
                // Cancelling validates the end time even when no time was picked.
                picker.setOnCancelListener(dialog -> activity.validateEndTime());
                // The fragment tag endTime keeps this dialog apart from the startTime one.
                picker.show(activity.getSupportFragmentManager(), "endTime");
                return;
            }
            default:
                // Other modes need a LockOperationActivity host whose dialog is set; a null dialog
                // fails the check below.
                LockOperationActivity lockOperationActivity = (LockOperationActivity) this.host;
                Intrinsics.checkNotNullParameter(lockOperationActivity, "this$0");
                Dialog dialog = lockOperationActivity.dialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                // The view model is reset only after the dialog is dismissed.
                lockOperationActivity.getViewModel().reset();
                return;
        }
    }
}

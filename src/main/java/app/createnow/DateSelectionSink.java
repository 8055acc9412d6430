package app.createnow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import dates.DateUtils;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import ui.CreateNowBinding;

import java.util.Date;

/**
 * Handles a picked start date given in milliseconds, as DateSelectedLambda does for the end: it
 * stores and shows the date, clears the start time and the end, and checks the date against the
 * site's bookings.
 */
public final class DateSelectionSink extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CreateNowActivity activity;

    public DateSelectionSink(CreateNowActivity createNowActivity) {
        super(1);
        this.activity = createNowActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Long l = (Long) obj;
        Intrinsics.checkNotNullExpressionValue(l, "dateInMillis");
        Date startDate = new Date(l.longValue());
        this.activity.startDate = startDate;
        ((CreateNowBinding) this.activity.getViewBinding()).startDateField.setText(DateUtils.formatDate(startDate));
        this.activity.validateStartDate();
        // A time or an end chosen for the old start day is not kept.
        ((CreateNowBinding) this.activity.getViewBinding()).startTimeField.setText("");
        this.activity.startHour = null;
        this.activity.startMinute = null;
        this.activity.clearEndDateTime();
        this.activity.getViewModel().onDateSelected(startDate);
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Receives the end day confirmed in the date picker as milliseconds, stores it as the screen's
 * endDate and shows it formatted. A new end day clears the end time field, endHour, endMinute and
 * the end time error. It then asks the view model to check the range from the built start to the
 * new end day. For the result, it posts events on the view model's uiState.
 */
package app.createnow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import dates.DateUtils;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel;
import ui.CreateNowBinding;

import java.util.Calendar;
import java.util.Date;

public final class DateSelectedLambda extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CreateNowActivity activity;

    public DateSelectedLambda(CreateNowActivity createNowActivity) {
        super(1);
        this.activity = createNowActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Date date;
        // A null value fails the check on the next line with an exception before any state
        // changes.
        Long l = (Long) obj;
        CreateNowActivity createNowActivity = this.activity;
        Intrinsics.checkNotNullExpressionValue(l, "dateInMillis");
        Date endDate = new Date(l.longValue());
        createNowActivity.endDate = endDate;
        ((CreateNowBinding) this.activity.getViewBinding()).endDateField.setText(DateUtils.formatDate(endDate));
        ((CreateNowBinding) this.activity.getViewBinding()).endTimeField.setText("");
        this.activity.validateEndDate();
        this.activity.endHour = null;
        this.activity.endMinute = null;
        ((CreateNowBinding) this.activity.getViewBinding()).endTimeFieldLayout.setError(null);
        Calendar buildStartCalendar = this.activity.buildStartCalendar();
        if (buildStartCalendar != null && (date = buildStartCalendar.getTime()) != null) {
            CreateNowViewModel viewModel = this.activity.getViewModel();
            // The range is checked only when buildStartCalendar gives a calendar with a non-null
            // time.
            CreateNowViewModel.DateRangeStatus status = viewModel.checkRange(date, endDate);
            // ShowOverlapping and ShowPartialOverlap are each followed at once by Idle, so uiState
            // is back at Idle after the warning is posted. An Available range posts Idle alone,
            // and any other status posts nothing.
            if (Intrinsics.areEqual(status, CreateNowViewModel.DateRangeStatus.Overlapping.INSTANCE)) {
                viewModel.uiState.setValue(CreateNowViewModel.CreateNowEvent.ShowOverlapping.INSTANCE);
                viewModel.uiState.setValue(CreateNowViewModel.CreateNowEvent.Idle.INSTANCE);
            } else if (Intrinsics.areEqual(status, CreateNowViewModel.DateRangeStatus.Available.INSTANCE)) {
                viewModel.uiState.setValue(CreateNowViewModel.CreateNowEvent.Idle.INSTANCE);
            } else if (Intrinsics.areEqual(status, CreateNowViewModel.DateRangeStatus.Partial.INSTANCE)) {
                viewModel.uiState.setValue(CreateNowViewModel.CreateNowEvent.ShowPartialOverlap.INSTANCE);
                viewModel.uiState.setValue(CreateNowViewModel.CreateNowEvent.Idle.INSTANCE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

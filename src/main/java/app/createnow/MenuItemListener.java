package app.createnow;

import android.view.MenuItem;

import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel;

import java.util.Calendar;

/**
 * The confirm action of the create form: the end must come after the start, else the interval
 * error is shown on the end fields; a form that passes goes on as Success.
 */
public final class MenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final CreateNowActivity activity;

    public MenuItemListener(CreateNowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Calendar start = activity.buildStartCalendar();
        Calendar end = activity.buildEndCalendar();
        // Confirm is enabled only when the form is valid, so both are set here.
        if (start == null || end == null) {
            return true;
        }
        CreateNowViewModel.CreateNowEvent event;
        if (end.get(Calendar.YEAR) * 1000 + end.get(Calendar.DAY_OF_YEAR)
                < start.get(Calendar.YEAR) * 1000 + start.get(Calendar.DAY_OF_YEAR)) {
            event = CreateNowViewModel.CreateNowEvent.InvalidDateInterval.INSTANCE;
        } else if (!end.after(start)) {
            event = CreateNowViewModel.CreateNowEvent.InvalidTimeInterval.INSTANCE;
        } else {
            event = CreateNowViewModel.CreateNowEvent.Success.INSTANCE;
        }
        CreateNowViewModel viewModel = activity.getViewModel();
        viewModel.uiState.setValue(event);
        // Back to rest, so the same event can be sent again on the next confirm.
        viewModel.uiState.setValue(CreateNowViewModel.CreateNowEvent.Idle.INSTANCE);
        return true;
    }
}

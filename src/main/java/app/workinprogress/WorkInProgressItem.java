package app.workinprogress;

import com.calnolix.cornerstone.R;

/**
 * The options of the work in progress screen, in the order they are listed. Each pairs a title
 * string with an icon; active shows the row's active marker.
 */
public enum WorkInProgressItem {
    ALARM_UPDATE(R.string.alarm_update_wip_item, R.drawable.ic_alarm_update, true),
    LOCK_OPERATIONS(R.string.lock_operations_wip_item, R.drawable.ic_lock_operations, true),
    PROGRESS_UPDATE(R.string.progress_update_wip_item, R.drawable.ic_progress_update, true),
    BOOK_OFF(R.string.book_off_wip_item, R.drawable.ic_book_off, true);

    public final int titleRes;
    public final int iconRes;
    public final boolean active;

    WorkInProgressItem(int titleRes, int iconRes, boolean active) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.active = active;
    }
}

/*
 * Runnable that sets the held activity's back-pressed-once flag to false when it runs; it keeps a
 * strong reference to that activity until the runnable is discarded.
 */
package app.workinprogress;

import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity;

public final class ClearUpdatingTask implements Runnable {
    public final WorkInProgressActivity activity;
    public ClearUpdatingTask(WorkInProgressActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        WorkInProgressActivity activity = this.activity;
        activity.setBackPressedOnce(false);
    }
}

/*
 * Declares the single hook that fills a WorkInProgressActivity's dependencies after it is created.
 */
package app.workinprogress;

import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity;

public interface ActivityInjector {
	void injectInto(WorkInProgressActivity activity);
}

/*
 * Listener that injects a WorkInProgressActivity's dependencies the first time its context becomes
 * available, using the activity's generated component as an ActivityInjector.
 */
package app.workinprogress;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity;

public final class WorkInProgressInjector implements OnContextAvailableListener {
    public final BaseActivity base;

    public WorkInProgressInjector(BaseActivity base) {
        this.base = base;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Injects the activity only once.
        if (!base.injected) {
            // The flag is set before injecting, so a repeated callback skips the block.
            base.injected = true;
            ActivityInjector injector
                = (ActivityInjector) base.generatedComponent();
            // The cast requires base to be a WorkInProgressActivity; any other subclass throws
            // ClassCastException.
            injector.injectInto((WorkInProgressActivity) base);
        }
    }
}

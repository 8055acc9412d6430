package app.workinprogress;

import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity;

public final class WorkInProgressInjector implements b.b_2 {
    public final BaseActivity base;

    public WorkInProgressInjector(BaseActivity base) {
        this.base = base;
    }

    @Override
    public final void a() {
        // Injects the activity only once.
        if (!base.injected) {
            // Set before injecting, so a reentrant call does nothing.
            base.injected = true;
            ActivityInjector injector
                = (ActivityInjector) base.a();
            // Fails with ClassCastException unless base is a WorkInProgressActivity.
            injector.injectInto((WorkInProgressActivity) base);
        }
    }
}

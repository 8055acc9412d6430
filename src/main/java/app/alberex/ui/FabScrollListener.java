/*
 * Scroll listener that reads the button through the activity's binding on every scroll event and
 * shrinks or extends it. It keeps no state of its own, so the button's isExtended value decides
 * whether anything changes.
 */
package app.alberex.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;

import ui.ActivityMyNowBinding;

/**
 * Ties the AlbeRex floating button to the list's vertical scroll direction.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {
    public final AlbeRexActivity activity;

    public FabScrollListener(AlbeRexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // scrolling down collapses an extended button, scrolling up extends a collapsed one
        if (dy > 0) {
            // Example: dy = 12 on an extended button shrinks it; further positive dy values then
            // do nothing because isExtended is already false.
            if (((ActivityMyNowBinding) this.activity.getViewBinding()).createNowButton.isExtended()) {
                ExtendedFloatingActionButton fab = ((ActivityMyNowBinding) this.activity.getViewBinding()).createNowButton;
                fab.shrink();
                // Returning here skips the upward check, which a positive dy could not meet
                // anyway.
                return;
            }
        }
        // A dy of 0 matches neither branch and leaves the button as it is.
        if (dy < 0) {
            if (!((ActivityMyNowBinding) this.activity.getViewBinding()).createNowButton.isExtended()) {
                ExtendedFloatingActionButton fab = ((ActivityMyNowBinding) this.activity.getViewBinding()).createNowButton;
                fab.extend();
            }
        }
    }
}

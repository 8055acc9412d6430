package app.alberex.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;

import ui.AlbeRexBinding;

/**
 * Ties the AlbeRex floating button to the list's vertical scroll direction.
 */
public final class FabScrollListener extends RecyclerView.p_2 {
    public final AlbeRexActivity activity;

    public FabScrollListener(AlbeRexActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A scroll with dy of 0 leaves the button unchanged; dx is ignored.
     */
    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        // scrolling down collapses an extended button, scrolling up extends a collapsed one
        if (dy > 0) {
            if (((AlbeRexBinding) this.activity.getBinding()).fab.u0) {
                ExtendedFloatingActionButton fab = ((AlbeRexBinding) this.activity.getBinding()).fab;
                fab.e(fab.m0);
                return;
            }
        }
        if (dy < 0) {
            if (!((AlbeRexBinding) this.activity.getBinding()).fab.u0) {
                ExtendedFloatingActionButton fab = ((AlbeRexBinding) this.activity.getBinding()).fab;
                fab.e(fab.n0);
            }
        }
    }
}

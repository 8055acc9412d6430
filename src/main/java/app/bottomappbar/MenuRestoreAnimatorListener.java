/*
 * Finishes a BottomAppBar menu animation: onAnimationCancel sets a flag that makes the later
 * onAnimationEnd skip its work, since Android calls the end callback after a cancel as well.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

// Swaps in a pending menu, if any, and then repositions the menu view,
// unless the animation was cancelled.
public final class MenuRestoreAnimatorListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int restoreMode;
    public final boolean restoreSecondary;
    public boolean cancelled;

    public MenuRestoreAnimatorListener(BottomAppBar bar, ActionMenuView menuView, final int restoreMode, final boolean restoreSecondary) {
        this.bar = bar;
        this.menuView = menuView;
        this.restoreMode = restoreMode;
        this.restoreSecondary = restoreSecondary;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            // A T0 of 0 means nothing is pending; otherwise T0 is zeroed first so the pending
            // value is used once, then the menu is cleared and the value is passed to l.
            int pendingMenu = bar.T0;
            boolean menuChanged = pendingMenu != 0;
            if (pendingMenu != 0) {
                bar.T0 = 0;
                bar.getMenu().clear();
                bar.l(pendingMenu);
            }
            // menuChanged tells C whether the menu was just replaced, along with the mode and flag
            // fixed at construction.
            bar.C(menuView, restoreMode, restoreSecondary, menuChanged);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}

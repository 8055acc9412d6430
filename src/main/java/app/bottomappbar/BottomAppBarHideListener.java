/*
 * Listener tied to one BottomAppBar: onAnimationStart is left empty, and only the end callback
 * touches the bar.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

// Clears the bar's M0 animator reference once the animation has finished.
public final class BottomAppBarHideListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    public BottomAppBarHideListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so M0 is reset either way.
        bar.M0 = null;
    }
}

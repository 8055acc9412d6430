/*
 * When an animation ends, refreshes the dropdown icon's visibility and then starts
 * dropdownAnimator, chaining that second animation after whichever one this listener is attached
 * to.
 */
package app.ui.input;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DropdownAnimatorListener extends AnimatorListenerAdapter {

    public final DropdownMenuEndIconDelegate dropdown;

    public DropdownAnimatorListener(DropdownMenuEndIconDelegate dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dropdown.updateEndIconVisibility();
        dropdown.dropdownAnimator.start();
    }
}

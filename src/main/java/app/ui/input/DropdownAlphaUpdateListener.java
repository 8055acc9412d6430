/*
 * Applies each frame's animated float to the dropdown end icon's alpha; the animator it is
 * attached to decides the range and timing, this listener only copies the value.
 */
package app.ui.input;

import android.animation.ValueAnimator;

/**
 * AnimatorUpdateListener for the dropdown arrow icon alpha animation.
 */
public final class DropdownAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DropdownMenuEndIconDelegate dropdown;

    public DropdownAlphaUpdateListener(DropdownMenuEndIconDelegate dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        dropdown.endIconView.setAlpha(value);
    }
}

/*
 * Applies each frame's animated float to both the X and Y scale of the clear icon, so the 0.8 to 1
 * animation grows it evenly in both directions.
 */
package app.ui.input;

import android.animation.ValueAnimator;

/**
 * AnimatorUpdateListener for the clear icon scale animation.
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ClearTextEndIconDelegate delegate;

    public ScaleUpdateListener(ClearTextEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        delegate.endIconView.setScaleX(value);
        delegate.endIconView.setScaleY(value);
    }
}

/*
 * Copies each frame's animated float to the clear icon's alpha, so both the fade-in and the
 * fade-out built by ClearTextEndIconDelegate drive the same view.
 */
package app.ui.input;

import android.animation.ValueAnimator;

/**
 * AnimatorUpdateListener for the clear icon alpha animation.
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ClearTextEndIconDelegate delegate;

    public AlphaUpdateListener(ClearTextEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        delegate.endIconView.setAlpha(value);
    }
}

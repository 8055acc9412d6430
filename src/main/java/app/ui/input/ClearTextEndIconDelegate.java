/*
 * Drives a clear-text end icon that is shown only while the attached EditText or the icon itself
 * has focus and the text is not empty. initEndIcon builds a show set that scales from 0.8 to 1
 * over 150 ms while fading in over 100 ms, plus a 100 ms fade-out; both feed the icon view through
 * shared update listeners. animateClearIcon starts one animation and cancels the other, and
 * setEditText, refreshEndIcon and setFocusAnimated decide when it runs. initEndIcon must run
 * before any animateClearIcon call, since both animator fields start null.
 */
package app.ui.input;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.calnolix.cornerstone.R;

public final class ClearTextEndIconDelegate extends EndIconDelegate {

    /**
     * One click listener and one focus listener are made per delegate and returned by the getters
     * below, so the same instances are reused; the focus listener serves both the end icon and the
     * edit text.
     */
    public final ClearClickHandler clickListener = new ClearClickHandler(0, this);
    public final EditFocusHandler focusListener = new EditFocusHandler(0, this);
    public AnimatorSet animatorSet;
    public ValueAnimator hideAnimator;

    @Nullable
    public EditText editText;

    public ClearTextEndIconDelegate(com.google.android.material.textfield.a_2 endLayout) {
        super(endLayout);
    }

    @DrawableRes
    @Override
    public int getIconDrawable() {
        return R.drawable.mtrl_ic_cancel;
    }

    @StringRes
    @Override
    public int getIconContentDescription() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return focusListener;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public View.OnFocusChangeListener getEditTextFocusListener() {
        return focusListener;
    }

    /**
     * Attaching or clearing the edit text sets visibility at once, without animation; a null edit
     * text hides the icon.
     */
    @Override
    public void setEditText(@Nullable EditText editText) {
        this.editText = editText;
        textInputLayout.setEndIconVisible(isClearIconVisible());
    }

    @Override
    public void refreshEndIcon() {
        // refreshEndIcon and setFocusAnimated test endLayout.g0 in opposite ways, so for any value
        // of that field only one of them animates the icon.
        if (endLayout.g0 != null) {
            return;
        }

        animateClearIcon(isClearIconVisible());
    }

    @Override
    public void postIconUpdate() {
        // The update is posted to the edit text's message queue rather than run now; with no edit
        // text nothing is posted.
        if (editText != null) {
            editText.post(new androidx.emoji2.text.n_2(1, this));
        }
    }

    @Override
    public void setFocusAnimated(boolean focused) {
        if (endLayout.g0 == null) {
            return;
        }

        animateClearIcon(focused);
    }

    @Override
    public void initEndIcon() {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
        scaleAnimator.setInterpolator(r4.a_2.d);
        scaleAnimator.setDuration(150L);
        scaleAnimator.addUpdateListener(new ScaleUpdateListener(this));

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        LinearInterpolator linearInterpolator = r4.a_2.a;
        alphaAnimator.setInterpolator(linearInterpolator);
        alphaAnimator.setDuration(100L);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimator, alphaAnimator);
        animatorSet.addListener(new ShowAnimatorListener(this));

        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideAnimator.setInterpolator(linearInterpolator);
        hideAnimator.setDuration(100L);
        hideAnimator.addUpdateListener(new AlphaUpdateListener(this));
        hideAnimator.addListener(new HideAnimatorListener(this));
    }

    public void animateClearIcon(boolean shouldShow) {
        // When endLayout.c() already equals shouldShow, the animation that starts is ended at
        // once, jumping to its final values; for example shouldShow true with c() true leaves
        // scale 1 and alpha 1 with no visible play.
        boolean isIconChecked = endLayout.c() == shouldShow;
        // A show request while the show set runs is ignored, so repeated focus events do not
        // restart it; a hide request always restarts the fade-out.
        if (shouldShow && !animatorSet.isRunning()) {
            hideAnimator.cancel();
            animatorSet.start();
            if (isIconChecked) {
                animatorSet.end();
            }
        } else if (!shouldShow) {
            animatorSet.cancel();
            hideAnimator.start();
            if (isIconChecked) {
                hideAnimator.end();
            }
        }
    }

    /**
     * Example: a focused field holding "a" gives true; the same field emptied gives false, as does
     * any state where neither view has focus.
     */
    public boolean isClearIconVisible() {
        return editText != null
                && (editText.hasFocus() || endIconView.hasFocus())
                && editText.getText().length() > 0;
    }
}

/*
 * Handles focus changes for three cases chosen by kind. Kind 1 calls a Kotlin Function1 with false
 * only when focus is lost. Kind 2 and every other kind show the keyboard on gaining focus and, on
 * losing it, run a check on their screen: matchSelectedType on EvmeVikActivity or validateWorkType
 * on CreateNowActivity.
 */
package app.ui.input;

import android.view.View;

import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import app.util.DialogUtils;

/**
 * Focus listener shared by several screens; {@code kind} selects the behaviour for {@code target}.
 */
public final class EditFocusHandler implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public EditFocusHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Kinds 1 and 2 have fixed target types. Any other kind expects a CreateNowActivity.
        switch (kind) {
            case 1:
                {
                    // The target must be a Function1 that accepts a Boolean; gaining focus calls
                    // nothing.
                    kotlin.jvm.functions.Function1 onLoseFocus = (kotlin.jvm.functions.Function1) target;
                    if (!hasFocus) {
                        onLoseFocus.invoke(Boolean.FALSE);
                    }
                    return;
                }
            case 2:
                {
                    EvmeVikActivity activity = (EvmeVikActivity) target;
                    if (hasFocus) {
                        DialogUtils.showKeyboard(activity, view);
                    } else {
                        activity.matchSelectedType();
                    }
                    return;
                }
            default:
                {
                    CreateNowActivity activity = (CreateNowActivity) target;
                    if (hasFocus) {
                        DialogUtils.showKeyboard(activity, view);
                    } else {
                        activity.validateWorkType();
                    }
                    return;
                }
        }
    }
}

/*
 * Kotlin one-argument function that is given each new phone input string and reaches the
 * verification button through the activity's view binding. It is the only place shown that changes
 * the button's enabled state from the typed text.
 */
package app.phoneverification;

import kotlin.text.StringsKt;

import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.calnolix.cornerstone.databinding.ActivityPhoneVerificationBinding;


public final class PhoneInputWatcher extends Lambda<Unit> implements Function1<String, Unit> {
    public final PhoneVerificationActivity activity;

    public PhoneInputWatcher(PhoneVerificationActivity activity) {
        // Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
        super(1);
        this.activity = activity;
    }

    /**
     * On each input string, the button is enabled exactly when StringsKt.isBlank returns false for that
     * text.
     */
    @Override
    public final Unit invoke(String it) {
        // A null string throws here, before the button is touched.
        Intrinsics.checkNotNullParameter(it, "it");
        ((ActivityPhoneVerificationBinding) activity.getViewBinding()).phoneVerificationButton.setEnabled(
                !StringsKt.isBlank(it));
        // Function1 callers expect a value, so the Unit singleton is returned.
        return kotlin.Unit.INSTANCE;
    }
}

package app.phoneverification;

import kotlin.text.StringsKt;

import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity;

import kotlin.jvm.functions.Function1;

import com.calnolix.cornerstone.databinding.ActivityPhoneVerificationBinding;


public final class PhoneInputWatcher extends k_2 implements l_2 {
    public final PhoneVerificationActivity activity;

    public PhoneInputWatcher(PhoneVerificationActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * On each input string, the button is enabled exactly when StringsKt.isBlank returns false for that
     * text.
     */
    @Override
    public final Object m(Object obj) {
        String it = (String) obj;
        j_2.f("it", it);
        ((ActivityPhoneVerificationBinding) activity.getViewBinding()).phoneVerificationButton.setEnabled(
                !StringsKt.isBlank(it));
        return kotlin.Unit.INSTANCE;
    }
}

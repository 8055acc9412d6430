package app.registration.request;

import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;

import app.core.types.Unit;

import ue.Function1;

import ve.Intrinsics;
import ve.Lambda;

/**
 * Text-change callback: any new text, including empty, triggers validateRole(). The text is only
 * null-checked.
 */
public final class ValidateRoleLambda extends Lambda implements Function1 {
    public final RegistrationRequestActivity activity;

    public ValidateRoleLambda(RegistrationRequestActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Intrinsics.f("it", ((String) value));
        RegistrationRequestActivity activity = this.activity;
        int inDefaultFalse = RegistrationRequestActivity.DEFAULT_FLAGS;
        activity.validateRole();
        return Unit.INSTANCE;
    }
}

package app.registration.request;

import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;

import app.core.types.Unit;

import ue.Function1;

import ve.Intrinsics;
import ve.Lambda;

/**
 * Unlike EmailValidLambda, this revalidates the email on every text change, even when the text is
 * empty.
 */
public final class EmailErrorLambda extends Lambda implements Function1 {
    public final RegistrationRequestActivity activity;

    public EmailErrorLambda(RegistrationRequestActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Intrinsics.f("it", ((String) value));
        RegistrationRequestActivity.validateEmail(this.activity);
        return Unit.INSTANCE;
    }
}

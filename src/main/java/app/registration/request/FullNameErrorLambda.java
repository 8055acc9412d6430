package app.registration.request;

import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;

import app.core.types.Unit;

import ue.Function1;

import ve.Intrinsics;
import ve.Lambda;

/**
 * Unlike FullNameValidLambda, this revalidates the full name on every text change, even when the
 * text is empty.
 */
public final class FullNameErrorLambda extends Lambda implements Function1 {
    public final RegistrationRequestActivity activity;

    public FullNameErrorLambda(RegistrationRequestActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Intrinsics.f("it", ((String) value));
        RegistrationRequestActivity.validateFullName(this.activity);
        return Unit.INSTANCE;
    }
}

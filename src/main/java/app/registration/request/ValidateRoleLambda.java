/*
 * One-argument callback for a role value. It confirms the value is a non-null String, then calls
 * validateRole on the held activity and returns Unit; a null value throws before validation runs.
 */
package app.registration.request;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;


public final class ValidateRoleLambda extends Lambda implements Function1 {
    public final RegistrationRequestActivity activity;

    public ValidateRoleLambda(RegistrationRequestActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Intrinsics.checkNotNullParameter(((String) value), "it");
        RegistrationRequestActivity activity = this.activity;
        activity.validateRole();
        return Unit.INSTANCE;
    }
}

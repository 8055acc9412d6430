/*
 * Callback that receives a string, checks only that it is non-null, then re-runs the activity's
 * email validation and returns Unit.
 */
package app.registration.request;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;


public final class EmailErrorLambda extends Lambda implements Function1 {
    public final RegistrationRequestActivity activity;

    public EmailErrorLambda(RegistrationRequestActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // A null value throws from checkNotNullParameter before validateEmail is reached.
        Intrinsics.checkNotNullParameter(((String) value), "it");
        this.activity.validateEmail();
        return Unit.INSTANCE;
    }
}

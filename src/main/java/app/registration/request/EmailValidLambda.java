/*
 * Callback taking a Boolean that re-runs the activity's email validation, but only when
 * EditTextValidator.hasText reports text in the email field.
 */
package app.registration.request;

import kotlin.jvm.internal.Lambda;
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;

import evmevik.EditTextValidator;

import ui.RegistrationRequestBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;


public final class EmailValidLambda extends Lambda implements Function1 {
    public final RegistrationRequestActivity activity;

    public EmailValidLambda(RegistrationRequestActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        // The second argument is a label string passed along with the field; when hasText is
        // false, validateEmail is not called.
        if (EditTextValidator.hasText(((RegistrationRequestBinding) this.activity.getViewBinding()).validatorEmailField, "mViewBinding.validatorEmailField.text")) {
            this.activity.validateEmail();
        }
        return Unit.INSTANCE;
    }
}

package app.phoneverification;

/**
 * Cast target of generatedComponent() for the phone verification screen; PhoneVerificationInjector
 * calls inject() once per activity.
 */
public interface PhoneVerificationCallback {
    void inject();
}

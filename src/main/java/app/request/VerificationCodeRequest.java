package app.request;

import app.usecase.UseCaseParams;

/**
 * Mutable holder for one verification code.
 */
public final class VerificationCodeRequest extends UseCaseParams {

    public final String getVerificationCode() {
        return verificationCode;
    }

    public final void setVerificationCode(String verificationCode) {
        // The setter gives j_2.f the label "<set-?>" where the constructor gives the field name.
        j_2.f("<set-?>", verificationCode);
        this.verificationCode = verificationCode;
    }

    public VerificationCodeRequest( String verificationCode) {
        super();
        j_2.f("verificationCode", verificationCode);
        this.verificationCode = verificationCode;
    }

    private String verificationCode;
}

/*
 * Use-case parameter that holds one replaceable verificationCode string, which is checked non-null
 * when the object is built.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class VerificationCodeRequest extends UseCaseParams {

    public final String getVerificationCode() {
        return verificationCode;
    }

    public final void setVerificationCode(String verificationCode) {
        // The setter applies the same null rule as the constructor, so a built object always holds
        // a non-null code.
        Intrinsics.checkNotNullParameter(verificationCode, "<set-?>");
        this.verificationCode = verificationCode;
    }

    public VerificationCodeRequest( String verificationCode) {
        super();
        Intrinsics.checkNotNullParameter(verificationCode, "verificationCode");
        this.verificationCode = verificationCode;
    }

    private String verificationCode;
}

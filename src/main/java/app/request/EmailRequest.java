/*
 * Immutable use-case parameter that holds one email string. Null is rejected at construction, so
 * getEmail never returns null.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class EmailRequest extends UseCaseParams {

    public final String getEmail() {
        return email;
    }

    public EmailRequest(String email) {
        super();
        Intrinsics.checkNotNullParameter(email, "email");
        this.email = email;
    }

    private final String email;
}

/*
 * Immutable use-case parameter that wraps an EmailRequest. The constructor rejects a null wrapper,
 * so getData never returns null.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class EmailDataRequest extends UseCaseParams {

    public final EmailRequest getData() {
        return data;
    }

    public EmailDataRequest(EmailRequest data) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    private final EmailRequest data;
}

package app.request;

import app.usecase.UseCaseParams;

/**
 * Wraps an EmailRequest so it can be passed as UseCaseParams.
 */
public final class EmailDataRequest extends UseCaseParams {

    public final EmailRequest getData() {
        return data;
    }

    public EmailDataRequest(EmailRequest data) {
        super();
        j_2.f("data", data);
        this.data = data;
    }

    private final EmailRequest data;
}

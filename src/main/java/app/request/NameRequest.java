package app.request;

import app.usecase.UseCaseParams;

/**
 * Immutable holder for a single name string.
 */
public final class NameRequest extends UseCaseParams {

    public final String getName() {
        return name;
    }

    public NameRequest(String name) {
        super();
        j_2.f("name", name);
        this.name = name;
    }

    private final String name;

}

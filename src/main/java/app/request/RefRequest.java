package app.request;

import app.usecase.UseCaseParams;

/**
 * Immutable holder for a single reference string.
 */
public final class RefRequest extends UseCaseParams {

    public final String getRef() {
        return ref;
    }


    public RefRequest(String ref) {
        super();
        j_2.f("ref", ref);
        this.ref = ref;
    }


    private final String ref;


}

package app.request;

import app.usecase.UseCaseParams;

/**
 * Has the same shape as KeySnRequest: one immutable key serial number string.
 */
public final class KeySnQuery extends UseCaseParams {

    public final String getKeySN() {
        return keySN;
    }

    public KeySnQuery(String keySN) {
        super();
        j_2.f("keySN", keySN);
        this.keySN = keySN;
    }

    private final String keySN;
}

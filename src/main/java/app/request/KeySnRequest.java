package app.request;

import app.usecase.UseCaseParams;

/**
 * Immutable holder for a key serial number string.
 */
public final class KeySnRequest extends UseCaseParams {

    public final String getKeySN() {
        return keySN;
    }

    public KeySnRequest(String keySN) {
        super();
        j_2.f("keySN", keySN);
        this.keySN = keySN;
    }

    private final String keySN;
}

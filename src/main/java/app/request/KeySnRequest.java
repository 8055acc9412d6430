/*
 * Same shape as KeySnQuery: one final keySN string, null-checked in the constructor, so getKeySN
 * never returns null.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class KeySnRequest extends UseCaseParams {

    public final String getKeySN() {
        return keySN;
    }

    public KeySnRequest(String keySN) {
        super();
        Intrinsics.checkNotNullParameter(keySN, "keySN");
        this.keySN = keySN;
    }

    private final String keySN;
}

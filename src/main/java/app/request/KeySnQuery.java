/*
 * Immutable use-case parameter that holds one keySN string. It is rejected at construction when
 * null, so getKeySN never returns null.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class KeySnQuery extends UseCaseParams {

    public final String getKeySN() {
        return keySN;
    }

    public KeySnQuery(String keySN) {
        super();
        Intrinsics.checkNotNullParameter(keySN, "keySN");
        this.keySN = keySN;
    }

    private final String keySN;
}

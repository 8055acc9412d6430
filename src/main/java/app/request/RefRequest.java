/*
 * Immutable use-case parameter that holds one ref string. The constructor rejects null, so getRef
 * never returns null.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class RefRequest extends UseCaseParams {

    public final String getRef() {
        return ref;
    }


    public RefRequest(String ref) {
        super();
        Intrinsics.checkNotNullParameter(ref, "ref");
        this.ref = ref;
    }


    private final String ref;


}

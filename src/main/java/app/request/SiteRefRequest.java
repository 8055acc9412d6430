/*
 * Immutable use-case parameter that holds one siteRef2 string. Null is rejected at construction,
 * so getSiteRef2 never returns null.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class SiteRefRequest extends UseCaseParams {

    public final String getSiteRef2() {
        return siteRef2;
    }

    public SiteRefRequest(String siteRef2) {
        super();
        Intrinsics.checkNotNullParameter(siteRef2, "siteRef2");
        this.siteRef2 = siteRef2;
    }

    private final String siteRef2;

}

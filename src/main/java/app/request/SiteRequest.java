/*
 * Immutable use-case parameter that pairs a primitive long site id with a nowId string. Only nowId
 * gets a null check, since the id is primitive.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class SiteRequest extends UseCaseParams {

    public final String getNowId() {
        return nowId;
    }

    public final long getSiteId() {
        return siteId;
    }

    public SiteRequest(long siteId, String nowId) {
        super();
        Intrinsics.checkNotNullParameter(nowId, "nowId");
        this.siteId = siteId;
        this.nowId = nowId;
    }

    private final long siteId;

    private final String nowId;

}

/*
 * Immutable use-case parameter that holds one primitive long site id, with no validation.
 */
package app.request;

import app.usecase.UseCaseParams;

public final class SiteIdRequest extends UseCaseParams {

    public final long getSiteId() {
        return siteId;
    }

    public SiteIdRequest(long siteId) {
        this.siteId = siteId;
    }

    private final long siteId;
}

/*
 * Mutable use-case parameter that carries a site id, an access point type id and a description.
 * Each field can be replaced after construction through its setter.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class AccessPointUpdateRequest extends UseCaseParams {

    public final int getAccessPointTypeId() {
        return accessPointTypeId;
    }

    public final String getDescription() {
        return description;
    }

    public final long getSiteId() {
        return siteId;
    }

    public final void setAccessPointTypeId(int accessPointTypeId) {
        this.accessPointTypeId = accessPointTypeId;
    }

    public final void setDescription(String description) {
        // The setter keeps the constructor's rule that description is never null, so
        // getDescription always returns a non-null string.
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public AccessPointUpdateRequest(long siteId, int accessPointTypeId, String description) {
        super();
        Intrinsics.checkNotNullParameter(description, "description");
        this.siteId = siteId;
        this.accessPointTypeId = accessPointTypeId;
        this.description = description;
    }

    private long siteId;

    private int accessPointTypeId;

    private String description;

}

/*
 * Mutable use-case parameter that holds two strings, siteBy and networks. Neither may be null,
 * whether set at construction or through a setter.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class SiteNetworksRequest extends UseCaseParams {

    public final String getNetworks() {
        return networks;
    }

    public final String getSiteBy() {
        return siteBy;
    }

    public final void setNetworks(String networks) {
        Intrinsics.checkNotNullParameter(networks, "<set-?>");
        this.networks = networks;
    }

    public final void setSiteBy(String siteBy) {
        Intrinsics.checkNotNullParameter(siteBy, "<set-?>");
        this.siteBy = siteBy;
    }

    /**
     * Both parameters are strings, so only the caller keeps the siteBy-then-networks order;
     * reversing them still compiles.
     */
    public SiteNetworksRequest(String siteBy, String networks) {
        super();
        Intrinsics.checkNotNullParameter(siteBy, "siteBy");
        Intrinsics.checkNotNullParameter(networks, "networks");
        this.siteBy = siteBy;
        this.networks = networks;
    }

    private String siteBy;

    private String networks;

}

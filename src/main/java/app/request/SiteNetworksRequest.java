package app.request;

import app.usecase.UseCaseParams;

/**
 * Mutable pair of two strings.
 */
public final class SiteNetworksRequest extends UseCaseParams {

    public final String getNetworks() {
        return networks;
    }

    public final String getSiteBy() {
        return siteBy;
    }

    public final void setNetworks(String networks) {
        j_2.f("<set-?>", networks);
        this.networks = networks;
    }

    public final void setSiteBy(String siteBy) {
        j_2.f("<set-?>", siteBy);
        this.siteBy = siteBy;
    }

    /**
     * siteBy comes before networks. Both are Strings, so swapping them still compiles.
     */
    public SiteNetworksRequest(String siteBy, String networks) {
        super();
        j_2.f("siteBy", siteBy);
        j_2.f("networks", networks);
        this.siteBy = siteBy;
        this.networks = networks;
    }

    private String siteBy;

    private String networks;

}

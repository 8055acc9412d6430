/*
 * Maps a profile record to a work activity in one step. Each missing numeric id is replaced with
 * -1 and each missing text with an empty string.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;
import app.model2.WorkActivity;
import app.branelia.ProfileDto;

public final class SiteSummaryMapper {

    public final WorkActivity map(ProfileDto response) {
        Intrinsics.checkNotNullParameter(response, "response");

        Long ctilId = response.getCtilId();
        Long siteId = response.getSiteId();
        String assetNumber = response.getAssetNumber();
        String siteNumber = response.getSiteNumber();
        String siteRef = response.getSiteRef();
        String siteName = response.getSiteName();
        String nowId = response.getNowId();

        // The order is ctil id, site id, asset number, site number, site ref, site name, now id.
        // For example, a null site id and a null site name arrive as -1 and an empty string.
        return new WorkActivity(
                ctilId != null ? ctilId.longValue() : -1L,
                siteId != null ? siteId.longValue() : -1L,
                assetNumber != null ? assetNumber : "",
                siteNumber != null ? siteNumber : "",
                siteRef != null ? siteRef : "",
                siteName != null ? siteName : "",
                nowId != null ? nowId : ""
        );
    }

}

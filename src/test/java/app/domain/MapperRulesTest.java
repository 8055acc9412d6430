/*
 * Checks that SiteMapper and IntItemListMapper drop records with a missing required field and keep
 * the rest in their input order.
 */
package app.domain;

import static org.junit.Assert.assertEquals;

import app.mapper.IntItemListMapper;
import app.mapper.SiteMapper;
import app.model2.AccessPointType;
import app.response.AccessPointTypeResponse;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Records the backend sends incomplete are dropped, the rest keep their order. */
public class MapperRulesTest {

    /**
     * Only the two fields each case varies are set.
     */
    private static app.branelia.Site site(String siteRef2, String assetNumber) {
        app.branelia.Site site = new app.branelia.Site();
        site.setSiteRef2(siteRef2);
        site.setAssetNumber(assetNumber);
        return site;
    }

    @Test
    public void incompleteRecordsAreDropped() {
        // The second and third sites each lack one field and are dropped; the first and fourth
        // stay in order.
        List<app.model2.Site> sites = new SiteMapper().map(
                Arrays.asList(site("NW0101", "A-1"), site(null, "A-2"), site("NW0103", null), site("NW0104", "A-4")));
        assertEquals(2, sites.size());
        assertEquals("NW0101", sites.get(0).getSiteRef2());
        assertEquals("NW0104", sites.get(1).getSiteRef2());

        // A type with a null id or a null name is dropped, leaving only the first.
        List<AccessPointType> types = new IntItemListMapper().map(Arrays.asList(
                new AccessPointTypeResponse(1, "Gate"), new AccessPointTypeResponse(null, "Door"),
                new AccessPointTypeResponse(3, null)));
        assertEquals(1, types.size());
        assertEquals("Gate", types.get(0).getName());
    }
}

/*
 * Checks three things about the access point filter: "LOB" keeps only names that contain it in any
 * case, an empty query brings the whole list back, and the list given to the adapter is never
 * shrunk.
 */
package app.accesspoints;

import static org.junit.Assert.assertEquals;

import app.model2.AccessPoint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search of a site's access points (job: pick an access point). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccessPointSearchTest {

    @Test
    public void searchMatchesPartOfTheNameIgnoringCaseAndEmptyShowsAll() {
        AccessPointListAdapter adapter = new AccessPointListAdapter();
        List<AccessPoint> all = new ArrayList<>(Arrays.asList(
                new AccessPoint(1, "Main Lobby"), new AccessPoint(2, "Plant room"), new AccessPoint(3, "Lobby gate")));
        adapter.setAllAccessPoints(all);
        // The adapter keeps the full list and the shown list apart. Both start as the same three
        // entries, so the filter has a source to search.
        adapter.setAccessPoints(all);
        AccessPointListAdapter.AccessPointFilter filter = new AccessPointListAdapter.AccessPointFilter(adapter);

        // performFiltering and publishResults are called directly, so the result is in place
        // before the asserts with no background thread involved.
        filter.publishResults("LOB", filter.performFiltering("LOB"));
        assertEquals(Arrays.asList(all.get(0), all.get(2)), adapter.getAccessPoints());
        assertEquals(2, adapter.getItemCount());

        filter.publishResults("", filter.performFiltering(""));
        assertEquals(3, adapter.getItemCount());
        // The source list is never shrunk by a search.
        assertEquals(3, all.size());
    }
}

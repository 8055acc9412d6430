/*
 * Query listener on AlbeRexActivity's search view that re-filters the activity's list adapter on
 * each text change and leaves submission to the search view.
 */
package app.alberex.ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.SearchView;

import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;


public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final AlbeRexActivity activity;

    public SearchQueryListener(AlbeRexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // A null query throws before the adapter is touched.
        Intrinsics.checkNotNullParameter(newText, "newText");
        NowListAdapter adapter = this.activity.getAlbeRexAdapter();
        //Run for every change
        adapter.getFilter().filter(newText);
        // false lets the search view still do its default handling, such as showing suggestions.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        return false;
    }
}

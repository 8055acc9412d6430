package app.alberex.ui;

import androidx.appcompat.widget.SearchView;

import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;


public final class SearchQueryListener implements SearchView.m_2 {
    public final AlbeRexActivity activity;

    public SearchQueryListener(AlbeRexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(String newText) {
        j_2.f("newText", newText);
        NowListAdapter adapter = this.activity.getAlbeRexAdapter();
        // A fresh filter over the current adapter is built per change, so no filter state carries
        // between queries.
        NowFilter filter = new NowFilter(adapter);
        //Run for every change
        filter.filter(newText);
    }

    /**
     * Submitting triggers no filtering; results follow text changes only.
     */
    @Override
    public final void b(String query) {
        j_2.f("query", query);
    }
}

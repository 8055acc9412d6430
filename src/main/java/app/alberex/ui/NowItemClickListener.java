package app.alberex.ui;

import android.view.View;

import app.model2.Now;

public final class NowItemClickListener implements View.OnClickListener {
    public final NowListAdapter viewModel;
    public final Now now;

    public NowItemClickListener(NowListAdapter viewModel, Now now) {
        this.viewModel = viewModel;
        this.now = now;
    }

    @Override
    public final void onClick(View view) {
        NowListAdapter adapter = this.viewModel;
        Now now = this.now;
        // Posts ItemClicked for the ticket bound at construction, not whatever the view shows later.
        adapter.getEvents().postValue(new NowListAdapter.NowListEvent.ItemClicked(now));
    }
}

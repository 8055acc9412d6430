/*
 * Handles a pick from the site dropdown. It reads the site reference of the current selection,
 * stores it on the screen and starts fetching that site in the view model scope. It then validates
 * the site and hides the keyboard if a view has focus.
 */
package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import android.view.View;
import android.widget.AdapterView;

import app.util.DialogUtils;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel;

public final class SiteItemClickListener implements AdapterView.OnItemClickListener {
    public final CreateNowActivity activity;

    public SiteItemClickListener(CreateNowActivity createNowActivity) {
        this.activity = createNowActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        CreateNowActivity createNowActivity = this.activity;
        Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
        createNowActivity.selectedSiteRef = createNowActivity.getSiteRefFromSelection();
        CreateNowViewModel viewModel = createNowActivity.getViewModel();
        String str = createNowActivity.selectedSiteRef;
        // getSiteRefFromSelection must give a non-null reference here, otherwise this check throws
        // before any fetch starts.
        Intrinsics.checkNotNull(str);
        // launch returns without waiting for the fetch to complete.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, c) -> SiteFetcherKt.fetchSite(viewModel, str, c));
        createNowActivity.validateSite();
        DialogUtils.hideKeyboardIfFocused(createNowActivity);
    }
}

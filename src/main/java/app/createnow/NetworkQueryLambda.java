/*
 * Reacts to each new text value passed as its argument. It disables the site button, then either
 * fetches the prefilled site once or drops the selected site reference. When the text has at least
 * three characters, it starts a site search in the view model scope, and it always validates the
 * site last.
 */
package app.createnow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import android.widget.AutoCompleteTextView;

import app.util.DialogUtils;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel;
import ui.CreateNowBinding;

public final class NetworkQueryLambda extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CreateNowActivity activity;

    public NetworkQueryLambda(CreateNowActivity createNowActivity) {
        super(1);
        this.activity = createNowActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        CreateNowActivity createNowActivity = this.activity;
        createNowActivity.setSiteButtonEnabled(false);
        // isPrefilled is cleared before the fetch, so only the first text change after prefilling
        // keeps selectedSiteRef and fetches that site; every later change clears selectedSiteRef.
        if (this.activity.isPrefilled) {
            this.activity.isPrefilled = false;
            CreateNowViewModel viewModel = this.activity.getViewModel();
            String str2 = this.activity.selectedSiteRef;
            // A prefilled screen must have selectedSiteRef set, otherwise this check throws.
            Intrinsics.checkNotNull(str2);
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, c) -> SiteFetcherKt.fetchSite(viewModel, str2, c));
        } else {
            this.activity.selectedSiteRef = null;
        }
        // search only from three characters on
        if (str.length() >= 3) {
            CreateNowViewModel viewModel2 = this.activity.getViewModel();
            AutoCompleteTextView autoCompleteTextView = ((CreateNowBinding) this.activity.getViewBinding()).networkSpinnerDropdown;
            Intrinsics.checkNotNullExpressionValue(autoCompleteTextView, "mViewBinding.networkSpinnerDropdown");
            // The search gets both the typed text and the current text of networkSpinnerDropdown.
            // For example, "ab" starts no search while "abc" does.
            String text = DialogUtils.getText(autoCompleteTextView);
            Intrinsics.checkNotNullParameter(text, "networks");
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, c) -> SiteSearcherKt.searchSites(viewModel2, str, text, c));
        }
        this.activity.validateSite();
        return kotlin.Unit.INSTANCE;
    }
}

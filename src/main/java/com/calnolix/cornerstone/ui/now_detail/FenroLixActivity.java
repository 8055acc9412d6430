/*
 * Builds and runs a detail screen for one Now read from the launching intent. The binding is built
 * by hand, each required view is checked and the missing one is named. onCreate fills the views
 * from the Now and asks the view model for its site. A StateObserver collected in setupViews turns
 * each UiState into progress, dialog, toast or navigation changes. updateConfirmButton decides
 * from status, the ComingFromWIP flag and the current date whether confirm is hidden, disabled or
 * enabled, and it is run again on every resume.
 */
package com.calnolix.cornerstone.ui.now_detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.input.ActionClickListener;
import app.ui.input.ClearClickHandler;

import app.fenrolix.CancelNowClickListener;
import app.fenrolix.InjectableActivity;

import androidx.activity.result.contract.ActivityResultContracts;

import app.createnow.NowActionClickListener;
import app.messaging.CallbackHandler;
import app.ui.listeners.BaseViewBindingActivity;
import app.util.DialogUtils;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;

import dates.DateUtils;


import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;


import app.model2.NowStatus;
import app.model2.Site;
import app.model2.Now;


import ui.ContentBinding;
import ui.EditToolbarBinding;
import ui.FenroLixBinding;

/**
 * Detail screen for one Now passed in the "Now" intent extra. It shows the ticket's fields,
 * loads its site through the view model, and wires up the confirm, cancel, edit and site-reference
 * actions.
 */
public final class FenroLixActivity extends InjectableActivity {
    public static final int defaultIntValue = 0;

    /**
     * Set from the "Now" extra in onCreate and read by updateConfirmButton and the view setup; it
     * stays null when the intent carries no extras.
     */
    public Now now;

    /**
     * Holds the Site from the most recent ShowData state and stays null until one arrives.
     */
    public Site nowDetails;

    /**
     * Copied from the "ComingFromWIP" extra; when true, both the confirm and cancel buttons are
     * hidden and the result launcher is registered.
     */
    public boolean comingFromWip;
    /**
     * Registered only when comingFromWip is true, so it is null on every other path through
     * onCreate.
     */
    public ActivityResultLauncher resultLauncher;

    /**
     * Resolved on the first getValue from this activity's store, factory and extras, so setupViews
     * and onCreate share one FenroLixViewModel instance.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(FenroLixViewModel.class),
            new ViewModelStoreGetter(this),
            new ViewModelFactoryGetter(this),
            new CreationExtrasGetter(this));

    /**
     * Inflates activity_now_detail without a parent and checks the required views one by one,
     * stopping at the first absent one; appbar, collapsing_toolbar, recipe_image and
     * title_container are checked but not kept in the binding.
     */
    @Override
    public final ViewBinding createViewBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_now_detail, null, false);
        // Always holds the ID last looked up under root, so the exception after the outer block
        // names the exact view that was missing.
        int missingId;
        missing:
        {
            missingId = R.id.appbar;
            if (ViewBindings.findChildViewById(root, missingId) == null) {
                break missing;
            }
            missingId = R.id.collapsing_toolbar;
            if (ViewBindings.findChildViewById(root, missingId) == null) {
                break missing;
            }
            missingId = R.id.content;
            View contentView = ViewBindings.findChildViewById(root, missingId);
            if (contentView == null) {
                break missing;
            }
            // Same role as missingId for children of the content view, for example a missing
            // fault_layout breaks out here and the message names fault_layout.
            int missingContentId;
            contentViews:
            {
                missingContentId = R.id.access_type;
                TextView accessType = ViewBindings.findChildViewById(contentView, missingContentId);
                if (accessType == null) {
                    break contentViews;
                }
                missingContentId = R.id.cancel_button;
                Button cancelButton = ViewBindings.findChildViewById(contentView, missingContentId);
                if (cancelButton == null) {
                    break contentViews;
                }
                missingContentId = R.id.company;
                TextView company = ViewBindings.findChildViewById(contentView, missingContentId);
                if (company == null) {
                    break contentViews;
                }
                missingContentId = R.id.confirm_button;
                Button confirmButton = ViewBindings.findChildViewById(contentView, missingContentId);
                if (confirmButton == null) {
                    break contentViews;
                }
                missingContentId = R.id.description;
                TextView description = ViewBindings.findChildViewById(contentView, missingContentId);
                if (description == null) {
                    break contentViews;
                }
                missingContentId = R.id.end_date;
                TextView endDate = ViewBindings.findChildViewById(contentView, missingContentId);
                if (endDate == null) {
                    break contentViews;
                }
                missingContentId = R.id.fault;
                TextView fault = ViewBindings.findChildViewById(contentView, missingContentId);
                if (fault == null) {
                    break contentViews;
                }
                missingContentId = R.id.fault_layout;
                LinearLayout faultLayout = ViewBindings.findChildViewById(contentView, missingContentId);
                if (faultLayout == null) {
                    break contentViews;
                }
                missingContentId = R.id.now_not_enabled_by_dates_text;
                TextView nowNotEnabledByDatesText = ViewBindings.findChildViewById(contentView, missingContentId);
                if (nowNotEnabledByDatesText == null) {
                    break contentViews;
                }
                missingContentId = R.id.operator;
                TextView operator = ViewBindings.findChildViewById(contentView, missingContentId);
                if (operator == null) {
                    break contentViews;
                }
                missingContentId = R.id.picw;
                TextView picw = ViewBindings.findChildViewById(contentView, missingContentId);
                if (picw == null) {
                    break contentViews;
                }
                missingContentId = R.id.progress_bar;
                ProgressBar progressBar = ViewBindings.findChildViewById(contentView, missingContentId);
                if (progressBar == null) {
                    break contentViews;
                }
                missingContentId = R.id.site_ref;
                TextView siteRef = ViewBindings.findChildViewById(contentView, missingContentId);
                if (siteRef == null) {
                    break contentViews;
                }
                missingContentId = R.id.start_date;
                TextView startDate = ViewBindings.findChildViewById(contentView, missingContentId);
                if (startDate == null) {
                    break contentViews;
                }
                missingContentId = R.id.work_order_ref;
                TextView workOrderRef = ViewBindings.findChildViewById(contentView, missingContentId);
                if (workOrderRef == null) {
                    break contentViews;
                }
                missingContentId = R.id.work_type;
                TextView workType = ViewBindings.findChildViewById(contentView, missingContentId);
                if (workType == null) {
                    break contentViews;
                }
                // Built only after all sixteen content children are found; the content view is
                // cast to NestedScrollView, so the layout must use that type for it.
                ContentBinding content = new ContentBinding((NestedScrollView) contentView,
                        accessType, cancelButton, company, confirmButton, description,
                        endDate, fault, faultLayout, nowNotEnabledByDatesText, operator,
                        picw, progressBar, siteRef, startDate, workOrderRef,
                        workType);
                // Looked up under root again, so a failure breaks the outer block and reports
                // through missingId, not missingContentId.
                missingId = R.id.now_id;
                TextView nowId = ViewBindings.findChildViewById(root, missingId);
                if (nowId == null) {
                    break missing;
                }
                missingId = R.id.recipe_image;
                if (ViewBindings.findChildViewById(root, missingId) == null) {
                    break missing;
                }
                missingId = R.id.title_container;
                if (ViewBindings.findChildViewById(root, missingId) == null) {
                    break missing;
                }
                missingId = R.id.toolbar_layout;
                View toolbarView = ViewBindings.findChildViewById(root, missingId);
                if (toolbarView == null) {
                    break missing;
                }
                return new FenroLixBinding((CoordinatorLayout) root, content, nowId,
                        EditToolbarBinding.bind(toolbarView));
            }
            // Reached only by a break out of contentViews, so the name comes from the content
            // view's resources.
            String resourceName = contentView.getResources().getResourceName(missingContentId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached by any break out of the outer block, naming a view that should sit directly
        // under the inflated root.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Collects the view model's state flow in the activity's lifecycle scope, feeding each emitted
     * UiState to a new StateObserver.
     */
    @Override
    public final void setupViews() {
        DialogUtils.collectFlow(LifecycleOwnerKt.getLifecycleScope(this), ((FenroLixViewModel) viewModel.getValue()).getState(), new StateObserver(null));
    }

    /**
     * Shared by every state that ends loading: ShowError, Done and ShowData.
     */
    public final void hideProgressBar() {
        ProgressBar progressBar = ((FenroLixBinding) this.getViewBinding()).content.progressBar;
        DialogUtils.hide(progressBar);
    }

    /**
     * Picks one of four outcomes: from WIP hides confirm; a status other than PLANNED or
     * IN_PROGRESS hides confirm; a ticket outside its date window gets a disabled,
     * secondary-tinted button with the explanation text; otherwise the button is enabled and
     * primary-tinted. The explanation text is hidden in every outcome but the disabled one.
     */
    public final void updateConfirmButton() {
        Button confirmButton;
        if (!this.comingFromWip) {
            if (this.now.getStatus() != NowStatus.PLANNED) {
                if (this.now.getStatus() != NowStatus.IN_PROGRESS) {
                    confirmButton = ((FenroLixBinding) this.getViewBinding()).content.confirmButton;
                    DialogUtils.hide(confirmButton);
                    TextView notEnabledText = ((FenroLixBinding) this.getViewBinding()).content.nowNotEnabledByDatesText;
                    DialogUtils.hide(notEnabledText);
                    return;
                }
            }

            // Made visible again here because an earlier run, for example before a status change,
            // may have hidden it.
            View confirmView = ((FenroLixBinding) this.getViewBinding()).content.confirmButton;
            confirmView.setVisibility(View.VISIBLE);
            Date currentDate = Calendar.getInstance().getTime();
            Date startDate = this.now.getStartDate();
            // The current time is read fresh on each call, so a PLANNED ticket whose start date
            // passes while the screen is in the background becomes enabled on the next onResume;
            // the early return below keeps the shared tail from hiding the explanation text just
            // shown.
            if (!DateUtils.isWithinRange(currentDate, startDate, this.now.getEndDate())) {
                ((FenroLixBinding) this.getViewBinding()).content.confirmButton
                        .setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.secondary_button_background));
                confirmView = ((FenroLixBinding) this.getViewBinding()).content.confirmButton;
                confirmView.setEnabled(false);
                View notEnabledText = ((FenroLixBinding) this.getViewBinding()).content.nowNotEnabledByDatesText;
                notEnabledText.setVisibility(View.VISIBLE);
                return;
            }

            ((FenroLixBinding) this.getViewBinding()).content.confirmButton
                    .setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.primary_button_background));
            confirmView = ((FenroLixBinding) this.getViewBinding()).content.confirmButton;
            confirmView.setEnabled(true);
        } else {
            confirmButton = ((FenroLixBinding) this.getViewBinding()).content.confirmButton;
            DialogUtils.hide(confirmButton);
        }

        // Runs for both the enabled and the from-WIP paths, clearing any explanation text left by
        // an earlier disabled run.
        TextView notEnabledText = ((FenroLixBinding) this.getViewBinding()).content.nowNotEnabledByDatesText;
        DialogUtils.hide(notEnabledText);
    }

    /**
     * Does nothing beyond the toolbar setup when the intent has no extras; otherwise it loads the
     * Now, starts the site request and fills every view before wiring the click listeners.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseViewBindingActivity.setToolbarTitleRes(this, R.string.empty_text, true, false, 0);
        ((FenroLixBinding) this.getViewBinding()).toolbar.appBar.setOutlineProvider(null);
        // Clearing the outline provider gives the app bar no outline, so it casts no elevation
        // shadow.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            Serializable serializable;
            // From API 33 the typed getSerializable is used; below it the untyped value is
            // accepted only if it is a Now, so a wrong type becomes null and fails the check
            // below.
            if (Build.VERSION.SDK_INT >= 33) {
                serializable = extras.getSerializable("Now", Now.class);
            } else {
                Serializable legacySerializable = extras.getSerializable("Now");
                serializable = legacySerializable instanceof Now ? legacySerializable : null;
            }
            // Throws if "Now" is missing or is not a Now; nothing below can run without it.
            Intrinsics.checkNotNull(serializable);
            this.now = (Now) serializable;
            // A missing key reads as false, which treats the screen as not opened from WIP.
            this.comingFromWip = extras.getBoolean("ComingFromWIP");

            // Starts the site request; the result arrives later as a ShowData or ShowError state
            // on the observed flow, not as a return value.
            FenroLixViewModel model = (FenroLixViewModel) this.viewModel.getValue();
            model.getSite(this.now.getSiteRef2());

            ((FenroLixBinding) this.getViewBinding()).nowId.setText(this.now.getId());
            ((FenroLixBinding) this.getViewBinding()).content.operator.setText(this.now.getOperator());
            ((FenroLixBinding) this.getViewBinding()).content.workType.setText(this.now.getWorkType());
            ((FenroLixBinding) this.getViewBinding()).content.accessType.setText(this.now.getAccessType());

            LinearLayout faultLayout;
            // The fault row is shown only when the work type is exactly "Fault" and the fault text
            // is not empty; every other case hides it, so a recycled layout never keeps a stale
            // fault.
            if (Intrinsics.areEqual(this.now.getWorkType(), "Fault")) {
                if (this.now.getFault().length() > 0) {
                    faultLayout = ((FenroLixBinding) this.getViewBinding()).content.faultLayout;
                    DialogUtils.show(faultLayout);
                    TextView fault = ((FenroLixBinding) this.getViewBinding()).content.fault;
                    fault.setText(this.now.getFault());
                } else {
                    faultLayout = ((FenroLixBinding) this.getViewBinding()).content.faultLayout;
                    DialogUtils.hide(faultLayout);
                }
            } else {
                faultLayout = ((FenroLixBinding) this.getViewBinding()).content.faultLayout;
                DialogUtils.hide(faultLayout);
            }

            ((FenroLixBinding) this.getViewBinding()).content.siteRef.setText(this.now.getSiteRef2());
            // Underline the site reference to show that it can be tapped
            ((FenroLixBinding) this.getViewBinding()).content.siteRef.setPaintFlags(((FenroLixBinding) this.getViewBinding()).content.siteRef.getPaintFlags() | 8);
            ((FenroLixBinding) this.getViewBinding()).content.startDate.setText(DateUtils.formatDate(this.now.getStartDate()));
            ((FenroLixBinding) this.getViewBinding()).content.endDate.setText(DateUtils.formatDate(this.now.getEndDate()));
            ((FenroLixBinding) this.getViewBinding()).content.workOrderRef.setText(DialogUtils.dashIfEmpty(this.now.getWorkOrder()));
            ((FenroLixBinding) this.getViewBinding()).content.description.setText(DialogUtils.dashIfEmpty(this.now.getDescription()));
            ((FenroLixBinding) this.getViewBinding()).content.picw.setText(this.now.getPicw());
            ((FenroLixBinding) this.getViewBinding()).content.company.setText(this.now.getCompany());
            View editButton = ((FenroLixBinding) this.getViewBinding()).toolbar.editButton;
            // Visibility values 0 and 8 are View.VISIBLE and View.GONE, so the edit button exists
            // only for editable statuses.
            editButton.setVisibility(this.now.getStatus().isEditable() ? 0 : 8);
            // Runs after now and comingFromWip are set, since it reads both.
            updateConfirmButton();

            Button cancelButton;
            // Cancel is offered only for a PLANNED ticket not opened from WIP; all other
            // combinations hide it.
            if (!this.comingFromWip) {
                if (this.now.getStatus() == NowStatus.PLANNED) {
                    cancelButton = ((FenroLixBinding) this.getViewBinding()).content.cancelButton;
                    DialogUtils.show(cancelButton);
                } else {
                    cancelButton = ((FenroLixBinding) this.getViewBinding()).content.cancelButton;
                    DialogUtils.hide(cancelButton);
                }
            } else {
                cancelButton = ((FenroLixBinding) this.getViewBinding()).content.cancelButton;
                DialogUtils.hide(cancelButton);
            }

            ((FenroLixBinding) this.getViewBinding()).content.siteRef.setOnClickListener(new ClearClickHandler(5, this));
            ((FenroLixBinding) this.getViewBinding()).content.confirmButton.setOnClickListener(new NowActionClickListener(this, 1));
            ((FenroLixBinding) this.getViewBinding()).content.cancelButton.setOnClickListener(new CancelNowClickListener(this));
            ((FenroLixBinding) this.getViewBinding()).toolbar.editButton.setOnClickListener(new ActionClickListener(3, this));
        }
        // Registered during onCreate, before the activity is started, as the Activity Result API
        // requires; it sits outside the extras check but comingFromWip can only be true if extras
        // were read.
        if (this.comingFromWip) {
            this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackHandler(3, this));
        }
    }

    /**
     * Re-runs the confirm check each time the screen returns to the foreground, so the date window
     * and status are judged against the current time.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateConfirmButton();
    }

    /**
     * Handles one emitted UiState: it is created with the value in state and then run once, and
     * the branches below map each state to its effect on the screen.
     */
    @DebugMetadata(c = "com.calnolix.cornerstone.ui.now_detail.FenroLixActivity$setUpViewModelStateObservers$1", f = "FenroLixActivity.kt", l = {}, m = "invokeSuspend")
    final class StateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
        // Holds the emitted UiState that create copies in before invokeSuspend reads it.
        public Object state;

        StateObserver(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if the coroutine resumed with a failure, before any state is handled.
            ResultKt.throwOnFailure(result);
            FenroLixViewModel.UiState uiState = (FenroLixViewModel.UiState) this.state;
            FenroLixActivity activity = FenroLixActivity.this;
            // Loading matches no branch, so it leaves the screen untouched; Empty, not Loading, is
            // what shows the progress bar.
            if (!Intrinsics.areEqual(uiState, FenroLixViewModel.UiState.Loading.INSTANCE)) {
                // The dialog text comes from the API error, given the activity and the raw API
                // message.
                if (uiState instanceof FenroLixViewModel.UiState.ShowError) {
                    activity.hideProgressBar();
                    FenroLixViewModel.UiState.ShowError showError = (FenroLixViewModel.UiState.ShowError) uiState;
                    DialogUtils.showMessageDialog(activity, showError.getApiError().getDescription(activity, showError.getApiMessage()), null);
                } else if (Intrinsics.areEqual(uiState, FenroLixViewModel.UiState.Empty.INSTANCE)) {
                    // Empty shows the progress bar until a later state hides it.
                    View progressBar = ((FenroLixBinding) activity.getViewBinding()).content.progressBar;
                    progressBar.setVisibility(View.VISIBLE);
                } else if (Intrinsics.areEqual(uiState, FenroLixViewModel.UiState.Done.INSTANCE)) {
                    // Done treats the session as over: loading stops and the session-expired flow
                    // runs.
                    activity.hideProgressBar();
                    activity.showSessionExpired();
                } else if (uiState instanceof FenroLixViewModel.UiState.ShowData) {
                    // Only stores the site; no view is updated from it here.
                    activity.hideProgressBar();
                    activity.nowDetails = ((FenroLixViewModel.UiState.ShowData) uiState).getSite();
                } else if (Intrinsics.areEqual(uiState, FenroLixViewModel.UiState.Hidden.INSTANCE)) {
                    // Hidden follows a successful cancel. It shows a toast, then reopens
                    // AlbeRexActivity so this screen is not returned to.
                    String englishText = activity.getString(R.string.now_cancelled_successfully);
                    DialogUtils.showToast(activity, englishText);
                    Intent intent = new Intent(activity, AlbeRexActivity.class);
                    // Start AlbeRexActivity as the root of a fresh task
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
            }
            return Unit.INSTANCE;
        }

        // Makes a fresh observer for each value so concurrent emissions never share the state
        // field.
        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            StateObserver observer = new StateObserver(completion);
            observer.state = value;
            return (Continuation<Unit>) (Continuation) observer;
        }

        // Runs the new observer at once with Unit, so each emission is handled on a separate
        // instance.
        @Override
        public final Object invoke(Object value, Object completion) {
            return ((StateObserver) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }
}

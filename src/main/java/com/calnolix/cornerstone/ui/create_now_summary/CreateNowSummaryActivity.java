/*
 * Shows a read-only summary of a work order request passed in the launch intent, lets the user
 * confirm it, and turns the view model's state into screen changes. onCreate reads the serialized
 * request and the ComingFromWIP flag, fills the summary fields, and wires the confirm button to
 * the view model's save. setupViews collects uiState and maps Loading, ShowError, Saved and
 * Completed to the progress bar, an error dialog, or closing the screen. On Saved,
 * finishWithResult either returns RESULT_OK to the caller or starts AlbeRexActivity in a cleared
 * task, passing NowCreated or NowUpdated either way. The view model is obtained lazily through the
 * three provider classes.
 */
package com.calnolix.cornerstone.ui.create_now_summary;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;

import apierrors.ApiErrorCode;
import base.BaseActivity;
import app.ui.listeners.DialogButtonListener;
import app.ui.listeners.BaseViewBindingActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import ui.CreateNowContentBinding;
import ui.CreateNowSummaryBinding;
import ui.EditToolbarBinding;
import dates.DateUtils;
import app.request.WorkOrderRequest;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.Unit;
import app.createnow.ClickHandler;
import app.model2.OperationType;
import app.util.DialogUtils;

import java.util.Date;

/**
 * Activity that displays a summary of the created now
 */
public final class CreateNowSummaryActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Created on the first getValue() call from this activity's ViewModelStore, default factory
     * and creation extras, so the same instance is returned for as long as that store keeps it.
     */
    public final ViewModelLazy<CreateNowSummaryViewModel> viewModel;

    /**
     * Read in onCreate from the "CreateNowDto" extra and left null when the intent carries no
     * extras; the confirm listener and finishWithResult both read it.
     */
    public WorkOrderRequest createNowDto;

    /**
     * When true, the screen returns a result to its caller; when false, it starts AlbeRexActivity in
     * a fresh task.
     */
    public boolean comingFromWip;

    /**
     * Only builds the lazy holder: each provider keeps the activity reference and is asked for its
     * value when the view model is first needed, not here.
     */
    public CreateNowSummaryActivity() {
        ComponentActivity activity = this;
        viewModel = new ViewModelLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CreateNowSummaryViewModel.class), new StoreProvider(activity), new FactoryProvider(activity), new ExtrasProvider(activity));
    }

    /**
     * Inflates the layout without a parent and checks each required view in a fixed order, setting
     * the tracked id before each lookup so the exception names the first one that is missing. The
     * outer labelled block covers views under the root and the inner one covers children of the
     * content scroll view; breaking out of either falls through to its own throw.
     */
    @Override
    public final ViewBinding createViewBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_create_now_summary, null, false);
        // Id of the first required view that is missing, reported in the exception
        int missingId = R.id.appbar;
        findViews:
        {
            // appbar, collapsing_toolbar, recipe_image and title_container are only checked for
            // presence; the binding keeps no reference to them.
            if ((AppBarLayout) ViewBindings.findChildViewById(root, R.id.appbar) == null) {
                break findViews;
            }
            missingId = R.id.collapsing_toolbar;
            if ((CollapsingToolbarLayout) ViewBindings.findChildViewById(root, R.id.collapsing_toolbar) == null) {
                break findViews;
            }
            missingId = R.id.content;
            View contentView = ViewBindings.findChildViewById(root, R.id.content);
            if (contentView == null) {
                break findViews;
            }
            // Uses a separate tracker for the content children because they are looked up in
            // contentView, and their error resolves the name through contentView's resources.
            int contentMissingId = R.id.access_type;
            bindContent:
            {
                TextView accessType = (TextView) ViewBindings.findChildViewById(contentView, R.id.access_type);
                if (accessType == null) {
                    break bindContent;
                }
                contentMissingId = R.id.cancel_button;
                Button cancelButton = (Button) ViewBindings.findChildViewById(contentView, R.id.cancel_button);
                if (cancelButton == null) {
                    break bindContent;
                }
                contentMissingId = R.id.company;
                TextView company = (TextView) ViewBindings.findChildViewById(contentView, R.id.company);
                if (company == null) {
                    break bindContent;
                }
                contentMissingId = R.id.confirm_button;
                Button confirmButton = (Button) ViewBindings.findChildViewById(contentView, R.id.confirm_button);
                if (confirmButton == null) {
                    break bindContent;
                }
                contentMissingId = R.id.description;
                TextView description = (TextView) ViewBindings.findChildViewById(contentView, R.id.description);
                if (description == null) {
                    break bindContent;
                }
                contentMissingId = R.id.end_date;
                TextView endDate = (TextView) ViewBindings.findChildViewById(contentView, R.id.end_date);
                if (endDate == null) {
                    break bindContent;
                }
                contentMissingId = R.id.fault;
                TextView fault = (TextView) ViewBindings.findChildViewById(contentView, R.id.fault);
                if (fault == null) {
                    break bindContent;
                }
                contentMissingId = R.id.fault_layout;
                LinearLayout faultLayout = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.fault_layout);
                if (faultLayout == null) {
                    break bindContent;
                }
                contentMissingId = R.id.operator;
                TextView operator = (TextView) ViewBindings.findChildViewById(contentView, R.id.operator);
                if (operator == null) {
                    break bindContent;
                }
                contentMissingId = R.id.picw;
                TextView picw = (TextView) ViewBindings.findChildViewById(contentView, R.id.picw);
                if (picw == null) {
                    break bindContent;
                }
                contentMissingId = R.id.progress_bar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(contentView, R.id.progress_bar);
                if (progressBar == null) {
                    break bindContent;
                }
                contentMissingId = R.id.site;
                TextView site = (TextView) ViewBindings.findChildViewById(contentView, R.id.site);
                if (site == null) {
                    break bindContent;
                }
                contentMissingId = R.id.start_date;
                TextView startDate = (TextView) ViewBindings.findChildViewById(contentView, R.id.start_date);
                if (startDate == null) {
                    break bindContent;
                }
                contentMissingId = R.id.work_order_ref;
                TextView workOrderRef = (TextView) ViewBindings.findChildViewById(contentView, R.id.work_order_ref);
                if (workOrderRef == null) {
                    break bindContent;
                }
                contentMissingId = R.id.work_type;
                TextView workType = (TextView) ViewBindings.findChildViewById(contentView, R.id.work_type);
                if (workType == null) {
                    break bindContent;
                }
                // The content root is cast to NestedScrollView, and the views are passed in the
                // positional order the binding constructor expects.
                CreateNowContentBinding content = new CreateNowContentBinding((NestedScrollView) contentView,
                        accessType, cancelButton, company, confirmButton, description,
                        endDate, fault, faultLayout, operator, picw, progressBar,
                        site, startDate, workOrderRef, workType);
                // This is still inside bindContent, but a missing root-level view breaks the outer
                // block, so missingId is reported, not contentMissingId.
                missingId = R.id.operation_title;
                TextView operationTitle = (TextView) ViewBindings.findChildViewById(root, R.id.operation_title);
                if (operationTitle == null) {
                    break findViews;
                }
                missingId = R.id.recipe_image;
                if ((ImageView) ViewBindings.findChildViewById(root, R.id.recipe_image) == null) {
                    break findViews;
                }
                missingId = R.id.title_container;
                if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.title_container) == null) {
                    break findViews;
                }
                missingId = R.id.toolbar_layout;
                View toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar_layout);
                if (toolbarView == null) {
                    break findViews;
                }
                // The included toolbar layout is bound through EditToolbarBinding.bind instead of
                // being checked view by view here.
                EditToolbarBinding toolbar = EditToolbarBinding.bind(toolbarView);
                // The root is cast to CoordinatorLayout; only the content, operation title and
                // toolbar bindings are kept.
                return new CreateNowSummaryBinding((CoordinatorLayout) root, content, operationTitle, toolbar);
            }
            // Reached only by breaking bindContent, so contentMissingId holds the id of the child
            // that was null. For example, if cancel_button is absent, its resource name is
            // reported.
            String resourceName = contentView.getResources().getResourceName(contentMissingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached only by breaking findViews. For example, if appbar exists but collapsing_toolbar
        // does not, missingId is R.id.collapsing_toolbar when the break happens.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes the lifecycle scope and the view model's uiState to collectFlow; each emitted state
     * is handled in the lambda, which returns Unit. The view model starts in Idle, which needs no
     * change on screen.
     */
    @Override
    public final void setupViews() {

        DialogUtils.collectFlow(LifecycleOwnerKt.getLifecycleScope(this), ((CreateNowSummaryViewModel) this.viewModel.getValue()).uiState, (value, continuation) -> {
            CreateNowSummaryViewModel.UiState state = (CreateNowSummaryViewModel.UiState) value;
            if(Intrinsics.areEqual(state, CreateNowSummaryViewModel.UiState.Idle.INSTANCE)){
                // Do nothing
            }else if(Intrinsics.areEqual(state, CreateNowSummaryViewModel.UiState.Saved.INSTANCE)){
                // Saved leads to finishWithResult(true), which picks NowCreated or NowUpdated from
                // the request's operation type.
                CreateNowSummaryActivity.this.finishWithResult(true);
            }else if (state instanceof CreateNowSummaryViewModel.UiState.ShowError) {
                ((CreateNowSummaryBinding) getViewBinding()).content.confirmButton.setEnabled(true);

                // The confirm button was disabled on click and has just been re-enabled so the
                // user can retry. The progress bar is hidden with INVISIBLE, so it still keeps its
                // space in the layout.
                View progressBar = ((CreateNowSummaryBinding) getViewBinding()).content.progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "mViewBinding.content.progressBar");
                progressBar.setVisibility(View.INVISIBLE);

                ApiErrorCode apiErrorCode = ((CreateNowSummaryViewModel.UiState.ShowError) state).apiError;
                // The dialog text is built by the error code from the context and the code's own
                // getApiMessage(); the apiMessage field of ShowError is not read here.
                String message = apiErrorCode.getDescription(this, apiErrorCode.getApiMessage());

                // For an overlapping book-on request, the server's message replaces the built
                // description when it is non-null; a null message keeps the description.
                if(apiErrorCode.getId() == ApiErrorCode.BOOK_ON_REQUEST_OVERLAPPED.getId()){
                    String apiMessage = apiErrorCode.getApiMessage();
                    if(apiMessage!=null)
                        message = apiMessage;
                }

                DialogUtils.showMessageDialog(this, message, new DialogButtonListener(this,1));


            } else if (Intrinsics.areEqual(state, CreateNowSummaryViewModel.UiState.Loading.INSTANCE)) {
                // Loading only shows the progress bar; the confirm button stays as the click left
                // it, disabled.
                View progressBar = ((CreateNowSummaryBinding)getViewBinding()).content.progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "mViewBinding.content.progressBar");
                progressBar.setVisibility(View.VISIBLE);

            } else if (Intrinsics.areEqual(state, CreateNowSummaryViewModel.UiState.Completed.INSTANCE)) {
                // Completed closes the screen with finish() alone, so no result extras are set and
                // AlbeRexActivity is not started.
                this.finish();

            }

            return Unit.INSTANCE;
        });
    }

    /**
     * When z is false, no flag is added. Otherwise CREATE sets NowCreated, EDIT_PLANNED and
     * EDIT_IN_PROGRES set NowUpdated, and any other type sets nothing. The flag goes into a
     * RESULT_OK result when comingFromWip is true, or into the extras of a new AlbeRexActivity
     * otherwise. createNowDto is read only when z is true.
     */
    public final void finishWithResult(boolean z) {
        if(comingFromWip){
            Intent intent = new Intent();
            if (z) {
                if (this.createNowDto.getOperationType() == OperationType.CREATE) {
                    intent.putExtra("NowCreated", true);
                } else if (this.createNowDto.getOperationType() == OperationType.EDIT_PLANNED) {
                    intent.putExtra("NowUpdated", true);
                } else if (this.createNowDto.getOperationType() == OperationType.EDIT_IN_PROGRES) {
                    intent.putExtra("NowUpdated", true);
                }
            }
            // RESULT_OK is set even when z is false, so the caller tells outcomes apart only by
            // the extras present.
            setResult(Activity.RESULT_OK,intent);
            CreateNowSummaryActivity.this.finish();
        } else{
            // The same flag choice as the other branch is made, but it is written into a Bundle
            // that becomes the new activity's extras.
            Intent intent = new Intent(this, AlbeRexActivity.class);

            Bundle bundle = new Bundle();
            if(z){
                if(this.createNowDto.getOperationType() == OperationType.CREATE) {
                    bundle.putBoolean("NowCreated", true);
                }else if(this.createNowDto.getOperationType() == OperationType.EDIT_PLANNED) {
                    bundle.putBoolean("NowUpdated", true);
                } else if(this.createNowDto.getOperationType() == OperationType.EDIT_IN_PROGRES) {
                    bundle.putBoolean("NowUpdated", true);
                }
            }
            intent.putExtras(bundle);
            // NEW_TASK with CLEAR_TASK clears the whole existing task, including this activity,
            // before AlbeRexActivity starts. Nothing is returned to the launching screen in this
            // branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

    /**
     * The summary fields are filled only when the intent has extras, while the confirm listener is
     * set either way. Views are reached through getViewBinding(), so the binding must already
     * exist by this point.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // operation_title carries the heading, so the toolbar title is set to an empty string
        // resource. The following line drops the app bar's outline provider, which removes its
        // elevation shadow.
        BaseViewBindingActivity.setToolbarTitleRes(this, R.string.empty_text, true, false, 0);

        ((CreateNowSummaryBinding)getViewBinding()).toolbar.appBar.setOutlineProvider(null);


        //Get the Extra
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            // Retrieve the values from the bundle
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33, the typed getSerializable overload returns the request or null.
                createNowDto = (WorkOrderRequest) bundle.getSerializable("CreateNowDto", WorkOrderRequest.class);
            } else {
                // Below API 33, the untyped call is used, and the instanceof check turns a value
                // of the wrong type into null instead of a ClassCastException.
                Object object = bundle.getSerializable("CreateNowDto");
                createNowDto = (WorkOrderRequest) (object instanceof WorkOrderRequest ? object : null);
            }

            // A missing or wrong-typed request throws here, before any field is filled.
            Intrinsics.checkNotNull(createNowDto);

            // A missing key reads as false, so when done the screen goes to AlbeRexActivity in a new
            // task.
            comingFromWip = bundle.getBoolean("ComingFromWIP");

            // The heading uses the creation label for CREATE and the update label for every other
            // operation type. Later in this block, cancel is hidden for CREATE, the dates are
            // built from the request's numeric values, and an empty or null reference or
            // description shows "-".
            TextView operationTitleTextView = ((CreateNowSummaryBinding) getViewBinding()).operationTitle;

            // Update the text of the view
            operationTitleTextView.setText(this.getString(this.createNowDto.getOperationType() == OperationType.CREATE?R.string.now_creation_label:R.string.now_update_label));

            ((CreateNowSummaryBinding) this.getViewBinding()).content.operator.setText(createNowDto.getOperator());

            ((CreateNowSummaryBinding) this.getViewBinding()).content.workType.setText(createNowDto.getWorkType());

            ((CreateNowSummaryBinding) this.getViewBinding()).content.accessType.setText(createNowDto.getAccessType());

            // Only a work type equal to the string "Fault" shows the fault row and its text. Any
            // other value, null included, hides the row, because areEqual accepts nulls.
            if(Intrinsics.areEqual(createNowDto.getWorkType(), "Fault")){
                LinearLayout ll = ((CreateNowSummaryBinding) this.getViewBinding()).content.faultLayout;
                Intrinsics.checkNotNullExpressionValue(ll, "mViewBinding.content.faultLayout");
                DialogUtils.show(ll);
                ((CreateNowSummaryBinding) this.getViewBinding()).content.fault.setText(createNowDto.getFault());
            } else{
                LinearLayout ll = ((CreateNowSummaryBinding) this.getViewBinding()).content.faultLayout;
                Intrinsics.checkNotNullExpressionValue(ll, "mViewBinding.content.faultLayout");
                DialogUtils.hide(ll);
            }

            ((CreateNowSummaryBinding) this.getViewBinding()).content.site.setText(this.createNowDto.getSiteRef2());

            ((CreateNowSummaryBinding) this.getViewBinding()).content.startDate.setText(DateUtils.formatDate(new Date(this.createNowDto.getStartDate())));

            ((CreateNowSummaryBinding) this.getViewBinding()).content.endDate.setText(DateUtils.formatDate(new Date(this.createNowDto.getEndDate())));

            ((CreateNowSummaryBinding) this.getViewBinding()).content.workOrderRef.setText(createNowDto.getWorkOrderRef()!=null&&!createNowDto.getWorkOrderRef().isEmpty()?createNowDto.getWorkOrderRef():"-");

            ((CreateNowSummaryBinding) this.getViewBinding()).content.description.setText(createNowDto.getDescription()!=null&&!createNowDto.getDescription().isEmpty()?createNowDto.getDescription():"-");

            ((CreateNowSummaryBinding) this.getViewBinding()).content.picw.setText(createNowDto.getPicw());

            ((CreateNowSummaryBinding) this.getViewBinding()).content.company.setText(createNowDto.getCompany());


            ((CreateNowSummaryBinding)getViewBinding()).content.cancelButton.setVisibility(this.createNowDto.getOperationType() == OperationType.CREATE?View.GONE:View.VISIBLE);
            ((CreateNowSummaryBinding)getViewBinding()).content.cancelButton.setOnClickListener(new ClickHandler(1,this));
        }
        // Confirm sends the now once: the button stays disabled until an error or a resume.
        ((CreateNowSummaryBinding)getViewBinding()).content.confirmButton.setOnClickListener(view -> {
            // createNowDto is read when the tap happens, so save gets the request loaded in
            // onCreate, or null when the intent had no extras.
            view.setEnabled(false);
            ((CreateNowSummaryViewModel) this.viewModel.getValue()).save(createNowDto);
        });
    }

    /**
     * The button is re-enabled on every resume, including the first one after onCreate, whatever
     * state the view model is in.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ((CreateNowSummaryBinding)getViewBinding()).content.confirmButton.setEnabled(true);
    }
}

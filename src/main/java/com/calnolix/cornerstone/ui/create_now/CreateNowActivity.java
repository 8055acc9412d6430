/*
 * Drives a form for creating or editing a scheduled entry. It binds the layout, puts focus, text
 * and click listeners on each field, and renders the events it collects from the view model's
 * uiState. The field listeners call the validate methods. Each of those sets or clears one field's
 * error, then recomputes isFormValid to enable or dim the confirm menu item. The schedule is held
 * in shared fields (startDate, startHour, startMinute and their end counterparts), which
 * buildStartCalendar and buildEndCalendar combine and clearSchedule resets. A Success event makes
 * handleSuccess pack the form into a WorkOrderRequest and open the summary screen, while an entry
 * passed in under the "now" extra switches the form to an edit mode and prefills it.
 */
package com.calnolix.cornerstone.ui.create_now;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBinding;
import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.calnolix.cornerstone.R;

import util.collections.IterablesKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;


import evmevik.AutoCompleteValidator;
import evmevik.EditTextValidator;
import evmevik.FocusChangeCallback;

import app.createnow.ClickHandler;
import app.createnow.FormDataFetcherKt;
import app.createnow.FormDataFirstAction;
import app.createnow.FormDataFourthAction;
import app.createnow.FormDataSecondAction;
import app.createnow.FormDataThirdAction;
import app.createnow.CreateNowCallbacks;
import app.createnow.CreateNowItemClickListener;
import app.createnow.DateOrActionClickListener;
import app.createnow.DateRangeClickListener;
import app.createnow.FieldFocusListener;
import app.createnow.HiltBaseActivity;
import app.createnow.MenuItemListener;
import app.createnow.RefreshLambda;
import app.createnow.SearchFocusListener;
import app.createnow.NetworkQueryLambda;
import app.createnow.SearchLambda;
import app.createnow.SiteItemClickListener;
import app.createnow.SpinnerResetLambda;
import app.createnow.SpinnerSyncLambda;
import app.createnow.StringListAdapter;
import app.createnow.TimePickerClickListener;
import app.createnow.ValidateLambda;

import dates.DateUtils;

import app.request.WorkOrderRequest;

import app.ui.input.EditFocusHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;


import app.model2.NowStatus;
import app.model2.OperationType;
import app.model2.Site;
import app.model2.Now;

import androidx.viewbinding.ViewBindings;


import app.ui.listeners.BaseViewBindingActivity;
import com.calnolix.cornerstone.ui.create_now_summary.CreateNowSummaryActivity;

import ui.CreateNowBinding;
import ui.ToolbarBinding;

import app.util.DialogUtils;

public final class CreateNowActivity extends HiltBaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Minute of the chosen end time, null until picked or prefilled. Together with endDate and
     * endHour it feeds buildEndCalendar, which returns null if any of the three is missing.
     */
    public Integer endMinute;
    /**
     * Site whose details button is enabled. The ShowSite event sets it, and clearSchedule and the
     * edit prefill reset it to null.
     */
    public Site selectedSite;
    /**
     * Reference of the chosen site, kept apart from the dropdown text. isFormValid requires it to
     * be non-null, validateSite treats text of three or more characters without it as a wrong
     * reference, and handleSuccess sends it.
     */
    public String selectedSiteRef;
    /**
     * One adapter per dropdown. Each is created in onCreate over the matching list field below and
     * refilled by the state observer.
     */
    public ArrayAdapter<String> operatorAdapter;
    public ArrayAdapter<String> workTypeAdapter;
    public ArrayAdapter<String> faultAdapter;
    public ArrayAdapter<String> accessTypeAdapter;
    /**
     * Site dropdown adapter whose items field is pointed at siteNames in onCreate, so refilling
     * that list and notifying the adapter is enough to update it.
     */
    public StringListAdapter siteAdapter;
    /**
     * Confirm action from the options menu. It stays null until onCreateOptionsMenu runs, and
     * updateConfirmButton leaves it alone while it is null.
     */
    public MenuItem confirmMenuItem;
    /**
     * Read from the "ComingFromWIP" extra. It decides both whether resultLauncher is registered
     * and how handleSuccess opens the summary.
     */
    public boolean comingFromWip;
    /**
     * Registered only when comingFromWip is true, and handleSuccess uses it only in that same
     * case, so it is null otherwise.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Entry being edited, taken from the "now" extra, and null in create mode. isFormValid
     * compares the form against it, and handleSuccess sends its id.
     */
    public Now existingNow;
    public boolean isPrefilled;
    /**
     * Day of the start. The time of day comes from startHour and startMinute, which
     * buildStartCalendar combines with it, and clearSchedule sets all three back to null.
     */
    public Date startDate;
    public Integer startHour;
    public Integer startMinute;
    public Date endDate;
    public Integer endHour;
    /**
     * Resolves CreateNowViewModel lazily through the three provider objects built in the
     * constructor, and is read through getViewModel.
     */
    public final ViewModelLazy viewModelDelegate;
    /**
     * CREATE by default. onCreate picks EDIT_IN_PROGRES or EDIT_PLANNED from the prefilled entry's
     * status, and handleSuccess puts the value into the request.
     */
    public OperationType mode;
    /**
     * Backing lists for the operator, work type, fault and access type adapters. On each matching
     * event the observer clears and refills both a list and its adapter.
     */
    public final ArrayList operators;
    public final ArrayList workTypes;
    public final ArrayList faults;
    public final ArrayList accessTypes;
    /**
     * Display labels of siteItems, rebuilt in the same order, as "siteRef2 | assetNumber", each
     * time a ShowSites event arrives.
     */
    public final ArrayList siteNames;
    public final ArrayList siteItems;

    /**
     * Inflates the form layout and looks up each required view in turn, with one nested null check
     * per view. Only when every lookup succeeds does it build the CreateNowBinding; otherwise
     * control falls through to the exception at the end.
     */
    @Override
    public final ViewBinding createViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_create_now, null, false);
        // missingId is reassigned before each lookup, so at any failing check it holds the id of
        // the view that was not found.
        int missingId = R.id.access_type_dropdown;
        AutoCompleteTextView accessTypeDropdown = (AutoCompleteTextView) ViewBindings.findChildViewById(view,
                R.id.access_type_dropdown);
        if (accessTypeDropdown != null) {
            missingId = R.id.access_type__spinner_layout;
            TextInputLayout accessTypeSpinnerLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                    R.id.access_type__spinner_layout);
            if (accessTypeSpinnerLayout != null) {
                missingId = R.id.company_field;
                EditText companyField = (EditText) ViewBindings.findChildViewById(view, R.id.company_field);
                if (companyField != null) {
                    missingId = R.id.company_field_layout;
                    TextInputLayout companyFieldLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                            R.id.company_field_layout);
                    if (companyFieldLayout != null) {
                        missingId = R.id.description_field;
                        EditText descriptionField = (EditText) ViewBindings.findChildViewById(view,
                                R.id.description_field);
                        if (descriptionField != null) {
                            missingId = R.id.description_field_layout;
                            // This layout must be present, but unlike the others it is not passed
                            // to the binding.
                            if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.description_field_layout)
                                    != null) {
                                missingId = R.id.end_date_field;
                                EditText endDateField = (EditText) ViewBindings.findChildViewById(view,
                                        R.id.end_date_field);
                                if (endDateField != null) {
                                    missingId = R.id.end_date_field_layout;
                                    TextInputLayout endDateFieldLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                            R.id.end_date_field_layout);
                                    if (endDateFieldLayout != null) {
                                        missingId = R.id.end_time_field;
                                        EditText endTimeField = (EditText) ViewBindings.findChildViewById(view,
                                                R.id.end_time_field);
                                        if (endTimeField != null) {
                                            missingId = R.id.end_time_field_layout;
                                            TextInputLayout endTimeFieldLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                    R.id.end_time_field_layout);
                                            if (endTimeFieldLayout != null) {
                                                missingId = R.id.fault_spinner_dropdown;
                                                AutoCompleteTextView faultSpinnerDropdown = (AutoCompleteTextView) ViewBindings.findChildViewById(view,
                                                        R.id.fault_spinner_dropdown);
                                                if (faultSpinnerDropdown != null) {
                                                    missingId = R.id.fault_spinner_layout;
                                                    TextInputLayout faultSpinnerLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                            R.id.fault_spinner_layout);
                                                    if (faultSpinnerLayout != null) {
                                                        missingId = R.id.network_spinner_dropdown;
                                                        AutoCompleteTextView networkSpinnerDropdown = (AutoCompleteTextView) ViewBindings.findChildViewById(view,
                                                                R.id.network_spinner_dropdown);
                                                        if (networkSpinnerDropdown != null) {
                                                            missingId = R.id.network_spinner_layout;
                                                            TextInputLayout networkSpinnerLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                    R.id.network_spinner_layout);
                                                            if (networkSpinnerLayout != null) {
                                                                missingId = R.id.picw_field;
                                                                EditText picwField = (EditText) ViewBindings.findChildViewById(view,
                                                                        R.id.picw_field);
                                                                if (picwField != null) {
                                                                    missingId = R.id.picw_field_layout;
                                                                    TextInputLayout picwFieldLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                            R.id.picw_field_layout);
                                                                    if (picwFieldLayout != null) {
                                                                        missingId = R.id.progress_bar;
                                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view,
                                                                                R.id.progress_bar);
                                                                        if (progressBar != null) {
                                                                            missingId = R.id.relative_site_spinner;
                                                                            RelativeLayout relativeSiteSpinner = (RelativeLayout) ViewBindings.findChildViewById(view,
                                                                                    R.id.relative_site_spinner);
                                                                            if (relativeSiteSpinner != null) {
                                                                                missingId = R.id.see_site_details_button;
                                                                                ImageView seeSiteDetailsButton = (ImageView) ViewBindings.findChildViewById(view,
                                                                                        R.id.see_site_details_button);
                                                                                if (seeSiteDetailsButton != null) {
                                                                                    missingId = R.id.site_spinner_dropdown;
                                                                                    AutoCompleteTextView siteSpinnerDropdown = (AutoCompleteTextView) ViewBindings.findChildViewById(view,
                                                                                            R.id.site_spinner_dropdown);
                                                                                    if (siteSpinnerDropdown != null) {
                                                                                        missingId = R.id.site_spinner_layout;
                                                                                        TextInputLayout siteSpinnerLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                                                R.id.site_spinner_layout);
                                                                                        if (siteSpinnerLayout != null) {
                                                                                            missingId = R.id.start_date_field;
                                                                                            EditText startDateField = (EditText) ViewBindings.findChildViewById(view,
                                                                                                    R.id.start_date_field);
                                                                                            if (startDateField != null) {
                                                                                                missingId = R.id.start_date_field_layout;
                                                                                                TextInputLayout startDateFieldLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                                                        R.id.start_date_field_layout);
                                                                                                if (startDateFieldLayout != null) {
                                                                                                missingId = R.id.start_time_field;
                                                                                                EditText startTimeField = (EditText) ViewBindings.findChildViewById(view,
                                                                                                        R.id.start_time_field);
                                                                                                if (startTimeField != null) {
                                                                                                missingId = R.id.start_time_field_layout;
                                                                                                TextInputLayout startTimeFieldLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                                                        R.id.start_time_field_layout);
                                                                                                if (startTimeFieldLayout != null) {
                                                                                                missingId = R.id.toolbar_layout;
                                                                                                View toolbarLayout = ViewBindings.findChildViewById(view,
                                                                                                        R.id.toolbar_layout);
                                                                                                if (toolbarLayout != null) {
                                                                                                ToolbarBinding.bind(toolbarLayout);
                                                                                                missingId = R.id.work_order_field;
                                                                                                EditText workOrderField = (EditText) ViewBindings.findChildViewById(view,
                                                                                                        R.id.work_order_field);
                                                                                                if (workOrderField != null) {
                                                                                                missingId = R.id.work_order_field_layout;
                                                                                                TextInputLayout workOrderFieldLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                                                        R.id.work_order_field_layout);
                                                                                                if (workOrderFieldLayout != null) {
                                                                                                missingId = R.id.work_spinner_dropdown;
                                                                                                AutoCompleteTextView workSpinnerDropdown = (AutoCompleteTextView) ViewBindings.findChildViewById(view,
                                                                                                        R.id.work_spinner_dropdown);
                                                                                                if (workSpinnerDropdown != null) {
                                                                                                missingId = R.id.work_spinner_layout;
                                                                                                TextInputLayout workSpinnerLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                                                        R.id.work_spinner_layout);
                                                                                                if (workSpinnerLayout != null) {
                                                                                                // The inflated root is cast to RelativeLayout, so
                                                                                                // the layout's root element must be one.
                                                                                                return new CreateNowBinding((RelativeLayout) view, accessTypeDropdown,
                                                                                                        accessTypeSpinnerLayout, companyField, companyFieldLayout,
                                                                                                        descriptionField, endDateField, endDateFieldLayout,
                                                                                                        endTimeField, endTimeFieldLayout, faultSpinnerDropdown,
                                                                                                        faultSpinnerLayout, networkSpinnerDropdown,
                                                                                                        networkSpinnerLayout, picwField, picwFieldLayout,
                                                                                                        progressBar, relativeSiteSpinner, seeSiteDetailsButton,
                                                                                                        siteSpinnerDropdown, siteSpinnerLayout, startDateField,
                                                                                                        startDateFieldLayout, startTimeField,
                                                                                                        startTimeFieldLayout, workOrderField,
                                                                                                        workOrderFieldLayout, workSpinnerDropdown,
                                                                                                        workSpinnerLayout);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. Example: if company_field is absent,
        // missingId was set to R.id.company_field just before that lookup, so the message ends
        // with that view's resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Subscribes to the view model's uiState, running each emitted event through StateObserver on
     * the activity's lifecycle scope.
     */
    @Override
    public final void setupViews() {
        // Suspend lambda called with each state value. It maps the event to view changes and
        // returns Unit. Events compared with areEqual are singletons; the rest are matched by type
        // and carry data.
        @DebugMetadata(c = "com.calnolix.cornerstone.ui.create_now.CreateNowActivity$setUpViewModelStateObservers$1", f = "CreateNowActivity.kt", l = {}, m = "invokeSuspend")
        final class StateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
            // Event for this invocation, stored by create before invokeSuspend reads it.
            public Object state;

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows if the coroutine was resumed with a failure, before any view is
                // touched.
                ResultKt.throwOnFailure(result);
                CreateNowViewModel.CreateNowEvent state = (CreateNowViewModel.CreateNowEvent) this.state;
                CreateNowActivity activity = CreateNowActivity.this;
                // Idle passes no branch and changes nothing.
                if (!Intrinsics.areEqual(state, CreateNowViewModel.CreateNowEvent.Idle.INSTANCE)) {
                    if (Intrinsics.areEqual(state, CreateNowViewModel.CreateNowEvent.Loading.INSTANCE)) {
                        View progressBar = ((CreateNowBinding) activity.getViewBinding()).progressBar;
                        // Error and every loaded state hide the bar again, but
                        // SiteSelected and the Invalid states leave it as it is.
                        progressBar.setVisibility(View.VISIBLE);
                    } else if (Intrinsics.areEqual(state, CreateNowViewModel.CreateNowEvent.Success.INSTANCE)) {
                        // The form passed the view model's checks, so handleSuccess builds the
                        // request and opens the summary.
                        activity.handleSuccess();
                    } else if (state instanceof CreateNowViewModel.CreateNowEvent.ShowError) {
                        // A failed request leaves the confirm action disabled and shows the API
                        // error description in a dialog.
                        activity.updateConfirmButton(false);
                        activity.hideProgressBar();
                        CreateNowViewModel.CreateNowEvent.ShowError error = (CreateNowViewModel.CreateNowEvent.ShowError) state;
                        DialogUtils.showMessageDialog(activity, error.apiError.getDescription(activity, error.apiMessage), null);
                    } else {
                        ArrayAdapter<String> adapter;
                        if (state instanceof CreateNowViewModel.CreateNowEvent.ShowNetworks) {
                            activity.hideProgressBar();
                            // The adapter wraps this list until filtering leaves it with a copy, so
                            // the adapter is refilled through its own methods as well.
                            activity.operators.clear();
                            activity.operators.addAll(((CreateNowViewModel.CreateNowEvent.ShowNetworks) state).networks);
                            // The null check covers an event that arrives while the adapter is
                            // still unset; the list field keeps the values either way.
                            adapter = activity.operatorAdapter;
                            if (adapter != null) {
                                adapter.clear();
                                adapter.addAll(((CreateNowViewModel.CreateNowEvent.ShowNetworks) state).networks);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.ShowWorkTypes) {
                            activity.hideProgressBar();
                            // Same refill as for operators, applied to the work type list and its
                            // adapter; faults and access types follow the same steps.
                            activity.workTypes.clear();
                            activity.workTypes.addAll(((CreateNowViewModel.CreateNowEvent.ShowWorkTypes) state).workTypes);
                            adapter = activity.workTypeAdapter;
                            if (adapter != null) {
                                adapter.clear();
                                adapter.addAll(((CreateNowViewModel.CreateNowEvent.ShowWorkTypes) state).workTypes);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.ShowFaults) {
                            activity.hideProgressBar();
                            activity.faults.clear();
                            activity.faults.addAll(((CreateNowViewModel.CreateNowEvent.ShowFaults) state).faults);
                            adapter = activity.faultAdapter;
                            if (adapter != null) {
                                adapter.clear();
                                adapter.addAll(((CreateNowViewModel.CreateNowEvent.ShowFaults) state).faults);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.ShowAccessTypes) {
                            activity.hideProgressBar();
                            activity.accessTypes.clear();
                            activity.accessTypes.addAll(((CreateNowViewModel.CreateNowEvent.ShowAccessTypes) state).accessTypes);
                            adapter = activity.accessTypeAdapter;
                            if (adapter != null) {
                                adapter.clear();
                                adapter.addAll(((CreateNowViewModel.CreateNowEvent.ShowAccessTypes) state).accessTypes);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.ShowSites) {
                            activity.hideProgressBar();
                            // Both site lists are cleared first, so siteNames and siteItems keep
                            // the same length and order.
                            activity.siteItems.clear();
                            activity.siteNames.clear();
                            activity.siteItems.addAll(((CreateNowViewModel.CreateNowEvent.ShowSites) state).sites);
                            ArrayList siteNames = activity.siteNames;
                            ArrayList siteItems = activity.siteItems;
                            // Labels join siteRef2 and assetNumber with " | ". Example: a site
                            // with siteRef2 AB12 and asset number 7 shows as "AB12 | 7", which
                            // getSiteRefFromSelection later splits back to AB12.
                            ArrayList names = new ArrayList<>(IterablesKt.sizeOrDefault(siteItems));
                            for (Site site : (ArrayList<Site>) siteItems) {
                                names.add(site.getSiteRef2() + " | " + site.getAssetNumber());
                            }
                            siteNames.addAll(names);
                            // The adapter's items field already points at siteNames, so notifying
                            // it is enough to show the new labels.
                            BaseAdapter siteAdapter = activity.siteAdapter;
                            if (siteAdapter != null) {
                                siteAdapter.notifyDataSetChanged();
                            }
                            // An empty result counts as "no sites found" only when no site
                            // reference is held. With a reference held, as after a prefilled edit,
                            // the schedule and field are kept.
                            if (activity.siteItems.isEmpty() && activity.selectedSiteRef == null) {
                                activity.clearSchedule();
                                ((CreateNowBinding) activity.getViewBinding()).siteSpinnerLayout
                                        .setError(activity.getString(R.string.no_sites_found));
                            }
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.ShowUserName) {
                            activity.hideProgressBar();
                            TextView picwField = ((CreateNowBinding) activity.getViewBinding()).picwField;
                            picwField.setText(((CreateNowViewModel.CreateNowEvent.ShowUserName) state).fullName);
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.ShowCompany) {
                            activity.hideProgressBar();
                            TextView companyField = ((CreateNowBinding) activity.getViewBinding()).companyField;
                            companyField.setText(((CreateNowViewModel.CreateNowEvent.ShowCompany) state).company);
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.ShowSite) {
                            // The site details button stays disabled until this event supplies a
                            // site.
                            activity.selectedSite = ((CreateNowViewModel.CreateNowEvent.ShowSite) state).site;
                            activity.setSiteButtonEnabled(true);
                        } else if (Intrinsics.areEqual(state, CreateNowViewModel.CreateNowEvent.InvalidStartDate.INSTANCE)) {
                            TextInputLayout layout = ((CreateNowBinding) activity.getViewBinding()).startDateFieldLayout;
                            layout.setError(activity.getString(R.string.wrong_date_field));
                            activity.updateConfirmButton(false);
                        } else if (Intrinsics.areEqual(state, CreateNowViewModel.CreateNowEvent.InvalidEndDate.INSTANCE)) {
                            TextInputLayout layout = ((CreateNowBinding) activity.getViewBinding()).endDateFieldLayout;
                            layout.setError(activity.getString(R.string.wrong_date_field));
                            activity.updateConfirmButton(false);
                        } else if (Intrinsics.areEqual(state, CreateNowViewModel.CreateNowEvent.InvalidStartTime.INSTANCE)) {
                            TextInputLayout layout = ((CreateNowBinding) activity.getViewBinding()).startTimeFieldLayout;
                            layout.setError(activity.getString(R.string.wrong_time_field));
                            activity.updateConfirmButton(false);
                        } else if (Intrinsics.areEqual(state, CreateNowViewModel.CreateNowEvent.InvalidEndTime.INSTANCE)) {
                            TextInputLayout layout = ((CreateNowBinding) activity.getViewBinding()).endTimeFieldLayout;
                            layout.setError(activity.getString(R.string.wrong_time_field));
                            activity.updateConfirmButton(false);
                        } else if (Intrinsics.areEqual(state, CreateNowViewModel.CreateNowEvent.InvalidDateInterval.INSTANCE)) {
                            TextInputLayout layout = ((CreateNowBinding) activity.getViewBinding()).endDateFieldLayout;
                            layout.setError(activity.getString(R.string.wrong_date_interval_field));
                            activity.updateConfirmButton(false);
                        } else if (Intrinsics.areEqual(state, CreateNowViewModel.CreateNowEvent.InvalidTimeInterval.INSTANCE)) {
                            TextInputLayout layout = ((CreateNowBinding) activity.getViewBinding()).endTimeFieldLayout;
                            layout.setError(activity.getString(R.string.wrong_date_interval_field));
                            activity.updateConfirmButton(false);
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.ShowOverlapping) {
                            // Overlap warnings only show a dialog, leaving the confirm state and
                            // the fields as they are.
                            DialogUtils.showMessageDialog(activity, activity.getString(R.string.now_overlapping_warning), null);
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.ShowPartialOverlap) {
                            DialogUtils.showMessageDialog(activity, activity.getString(R.string.now_partial_overlap_warning), null);
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.Reset) {
                            // The picked start falls on a booked date: the schedule starts again.
                            activity.clearSchedule();
                        } else if (state instanceof CreateNowViewModel.CreateNowEvent.Created) {
                            // No session: back to the login.
                            activity.hideProgressBar();
                            activity.showSessionExpired();
                        }
                    }
                }
                // Every branch ends here, so the collector resumes with the next event.
                return Unit.INSTANCE;
            }

            // Arity 2 matches Function2: the event value and the continuation.
            public StateObserver(Continuation<? super StateObserver> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                StateObserver observer = new StateObserver((Continuation) completion);
                observer.state = value;
                return (Continuation<Unit>) (Continuation) observer;
            }

            @Override
            public final Object invoke(Object value, Object completion) {
                return ((StateObserver) (Object) create(value, (Continuation) completion))
                        .invokeSuspend(Unit.INSTANCE);
            }
        }
        // This instance serves only as a template; invoke always works on the copy made by create.
        DialogUtils.collectFlow(LifecycleOwnerKt.getLifecycleScope(this), getViewModel().uiState, new StateObserver(null));
    }

    /**
     * Site entry depends on an operator being chosen. With no operator, the site field is cleared,
     * made non-typable (TYPE_NULL shows no keyboard) and flagged with an error.
     */
    public final void updateSiteDropdownState() {
        // The operator text decides the branch, and empty text means no operator is chosen. In the
        // other branch the site text is cleared with filtering off, so no suggestion list opens,
        // typing with autocomplete is allowed again, and the error is removed.
        AutoCompleteTextView networkSpinnerDropdown = ((CreateNowBinding) getViewBinding()).networkSpinnerDropdown;
        if (DialogUtils.getText(networkSpinnerDropdown).length() == 0) {
            AutoCompleteTextView siteSpinnerDropdown = ((CreateNowBinding) getViewBinding()).siteSpinnerDropdown;
            siteSpinnerDropdown.clearFocus();
            siteSpinnerDropdown.setInputType(InputType.TYPE_NULL);
            // Clearing the text here drops any site left over from a previous operator.
            siteSpinnerDropdown.setText("");
            ((CreateNowBinding) getViewBinding()).siteSpinnerLayout
                    .setError(getString(R.string.site_spinner_not_available_error));
        } else {
            ((CreateNowBinding) getViewBinding()).siteSpinnerDropdown.setText("", false);
            ((CreateNowBinding) getViewBinding()).siteSpinnerDropdown.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
            ((CreateNowBinding) getViewBinding()).siteSpinnerLayout.setError(null);
        }
    }

    /**
     * Decides whether confirm may be enabled, in three stages. First the mandatory choices:
     * operator, work type, a held site reference, access type, and a fault when the work type is
     * "Fault". Then the site text and all four date and time fields must be non-blank with no
     * error on their layouts. Finally, when editing, at least one value must differ from
     * existingNow. Any failed stage returns false.
     */
    public final boolean isFormValid() {
        boolean networkBlank = AutoCompleteValidator.isBlank(((CreateNowBinding) getViewBinding()).networkSpinnerDropdown,
                "mViewBinding.networkSpinnerDropdown.text");
        if (!networkBlank
                && !AutoCompleteValidator.isBlank(((CreateNowBinding) getViewBinding()).workSpinnerDropdown,
                        "mViewBinding.workSpinnerDropdown.text")
                && selectedSiteRef != null
                && !AutoCompleteValidator.isBlank(((CreateNowBinding) getViewBinding()).accessTypeDropdown,
                        "mViewBinding.accessTypeDropdown.text")) {
            AutoCompleteTextView workSpinnerDropdown = ((CreateNowBinding) getViewBinding()).workSpinnerDropdown;
            // The fault is mandatory only when the work type text is exactly "Fault", and the
            // match is case-sensitive.
            if (Intrinsics.areEqual(DialogUtils.getText(workSpinnerDropdown), "Fault")) {
                AutoCompleteTextView workDropdown = ((CreateNowBinding) getViewBinding()).workSpinnerDropdown;
                if (!Intrinsics.areEqual(DialogUtils.getText(workDropdown), "Fault")
                        || AutoCompleteValidator.isBlank(((CreateNowBinding) getViewBinding()).faultSpinnerDropdown,
                                "mViewBinding.faultSpinnerDropdown.text")) {
                    return false;
                }
            }
            // A date or time layout error, whether set by an invalid event or by a validate
            // method, blocks the form even when the text is filled.
            if (!AutoCompleteValidator.isBlank(((CreateNowBinding) getViewBinding()).siteSpinnerDropdown,
                    "mViewBinding.siteSpinnerDropdown.text")
                    && !EditTextValidator.isBlank(((CreateNowBinding) getViewBinding()).startDateField,
                            "mViewBinding.startDateField.text")
                    && !EditTextValidator.isBlank(((CreateNowBinding) getViewBinding()).startTimeField,
                            "mViewBinding.startTimeField.text")
                    && !EditTextValidator.isBlank(((CreateNowBinding) getViewBinding()).endDateField,
                            "mViewBinding.endDateField.text")
                    && !EditTextValidator.isBlank(((CreateNowBinding) getViewBinding()).endTimeField,
                            "mViewBinding.endTimeField.text")
                    && ((CreateNowBinding) getViewBinding()).startTimeFieldLayout.getError() == null
                    && ((CreateNowBinding) getViewBinding()).startDateFieldLayout.getError() == null
                    && ((CreateNowBinding) getViewBinding()).endTimeFieldLayout.getError() == null
                    && ((CreateNowBinding) getViewBinding()).endDateFieldLayout.getError() == null) {
                Now existingNow = this.existingNow;
                // An edited entry is only valid when at least one value differs from the original.
                boolean hasChanges = true;
                // Every compared value must match for the edit to count as unchanged. The site
                // reference is checked twice: against selectedSiteRef and against the dropdown
                // text before " | ". The fault matters only when the stored work type is "Fault".
                // Example: if only the description was edited, the last comparison fails,
                // hasChanges stays true and the form is valid.
                if (existingNow != null
                        && Intrinsics.areEqual(existingNow.getOperator(),
                                DialogUtils.getText(((CreateNowBinding) getViewBinding()).networkSpinnerDropdown))
                        && Intrinsics.areEqual(existingNow.getWorkType(),
                                DialogUtils.getText(((CreateNowBinding) getViewBinding()).workSpinnerDropdown))
                        && Intrinsics.areEqual(existingNow.getSiteRef2(), selectedSiteRef)
                        && Intrinsics.areEqual(existingNow.getAccessType(),
                                DialogUtils.getText(((CreateNowBinding) getViewBinding()).accessTypeDropdown))
                        && (!Intrinsics.areEqual(existingNow.getWorkType(), "Fault")
                                || Intrinsics.areEqual(existingNow.getFault(),
                                        DialogUtils.getText(((CreateNowBinding) getViewBinding()).faultSpinnerDropdown)))
                        && Intrinsics.areEqual(existingNow.getSiteRef2(), getSiteRefFromSelection())
                        && Intrinsics.areEqual(existingNow.getWorkOrder(),
                                DialogUtils.getText(((CreateNowBinding) getViewBinding()).workOrderField))
                        && Intrinsics.areEqual(existingNow.getDescription(),
                                DialogUtils.getText(((CreateNowBinding) getViewBinding()).descriptionField))) {
                    // A start that cannot be built yet counts as unchanged, so only a complete
                    // start that differs from the stored one keeps hasChanges true. The end is
                    // checked the same way below.
                    Calendar startCalendar = buildStartCalendar();
                    Date startTime;
                    if (startCalendar == null || (startTime = startCalendar.getTime()) == null
                            || Intrinsics.areEqual(existingNow.getStartDate(), startTime)) {
                        Calendar endCalendar = buildEndCalendar();
                        Date endTime;
                        if (endCalendar == null || (endTime = endCalendar.getTime()) == null
                                || Intrinsics.areEqual(existingNow.getEndDate(), endTime)) {
                            hasChanges = false;
                        }
                    }
                }
                if (hasChanges) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same pattern as the other field validators. A blank dropdown gets the mandatory error and
     * confirm is disabled at once; otherwise the field's error is cleared and confirm follows a
     * full isFormValid check.
     */
    public final void validateAccessType() {
        boolean isValid;
        if (AutoCompleteValidator.isBlank(((CreateNowBinding) getViewBinding()).accessTypeDropdown,
                "mViewBinding.accessTypeDropdown.text")) {
            ((CreateNowBinding) getViewBinding()).accessTypeSpinnerLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((CreateNowBinding) getViewBinding()).accessTypeSpinnerLayout.setError(null);
            isValid = isFormValid();
        }
        updateConfirmButton(isValid);
    }

    /**
     * Same pattern for the end date. A non-blank value clears any error on the layout, including
     * one an InvalidEndDate or InvalidDateInterval event set, which can let isFormValid pass
     * again.
     */
    public final void validateEndDate() {
        boolean isValid;
        if (EditTextValidator.isBlank(((CreateNowBinding) getViewBinding()).endDateField,
                "mViewBinding.endDateField.text")) {
            ((CreateNowBinding) getViewBinding()).endDateFieldLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((CreateNowBinding) getViewBinding()).endDateFieldLayout.setError(null);
            isValid = isFormValid();
        }
        updateConfirmButton(isValid);
    }

    /**
     * End time version of the same check. A non-blank value also removes an error left by an
     * InvalidEndTime or InvalidTimeInterval event.
     */
    public final void validateEndTime() {
        boolean isValid;
        if (EditTextValidator.isBlank(((CreateNowBinding) getViewBinding()).endTimeField,
                "mViewBinding.endTimeField.text")) {
            ((CreateNowBinding) getViewBinding()).endTimeFieldLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((CreateNowBinding) getViewBinding()).endTimeFieldLayout.setError(null);
            isValid = isFormValid();
        }
        updateConfirmButton(isValid);
    }

    /**
     * Called from the fault dropdown's focus listener in onCreate. A blank fault disables confirm
     * here whatever the work type, even though isFormValid requires a fault only for "Fault".
     */
    public final void validateFaultType() {
        boolean isValid;
        if (AutoCompleteValidator.isBlank(((CreateNowBinding) getViewBinding()).faultSpinnerDropdown,
                "mViewBinding.faultSpinnerDropdown.text")) {
            ((CreateNowBinding) getViewBinding()).faultSpinnerLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((CreateNowBinding) getViewBinding()).faultSpinnerLayout.setError(null);
            isValid = isFormValid();
        }
        updateConfirmButton(isValid);
    }

    /**
     * Operator version of the check. An empty operator field also shows its error on the operator
     * layout.
     */
    public final void validateOperator() {
        boolean isValid;
        if (AutoCompleteValidator.isBlank(((CreateNowBinding) getViewBinding()).networkSpinnerDropdown,
                "mViewBinding.networkSpinnerDropdown.text")) {
            ((CreateNowBinding) getViewBinding()).networkSpinnerLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((CreateNowBinding) getViewBinding()).networkSpinnerLayout.setError(null);
            isValid = isFormValid();
        }
        updateConfirmButton(isValid);
    }

    /**
     * Three failure cases each disable confirm, clear the schedule and set an error: blank text,
     * fewer than three characters, or enough text but no held site reference. Example: "AB" gives
     * the enter-more-characters error, and "AB12" typed without a held reference gives
     * wrong_site_ref. Only a held reference clears the error and hands the decision to
     * isFormValid.
     */
    public final void validateSite() {
        if (AutoCompleteValidator.isBlank(((CreateNowBinding) getViewBinding()).siteSpinnerDropdown,
                "mViewBinding.siteSpinnerDropdown.text")) {
            ((CreateNowBinding) getViewBinding()).siteSpinnerLayout.setError(getString(R.string.mandatory_field));
            clearSchedule();
            updateConfirmButton(false);
        } else {
            TextInputLayout siteSpinnerLayout;
            int errorRes;
            // Three matches the dropdown's suggestion threshold set in onCreate. The raw text
            // length is used, so spaces count.
            if (((CreateNowBinding) getViewBinding()).siteSpinnerDropdown.getText().length() < 3) {
                updateConfirmButton(false);
                clearSchedule();
                siteSpinnerLayout = ((CreateNowBinding) getViewBinding()).siteSpinnerLayout;
                errorRes = R.string.enter_more_chars;
            } else {
                if (selectedSiteRef != null) {
                    ((CreateNowBinding) getViewBinding()).siteSpinnerLayout.setError(null);
                    updateConfirmButton(isFormValid());
                    return;
                }
                updateConfirmButton(false);
                clearSchedule();
                siteSpinnerLayout = ((CreateNowBinding) getViewBinding()).siteSpinnerLayout;
                errorRes = R.string.wrong_site_ref;
            }
            siteSpinnerLayout.setError(getString(errorRes));
        }
    }

    /**
     * Start date version of the check, which also clears an error an InvalidStartDate event left
     * on the layout.
     */
    public final void validateStartDate() {
        boolean isValid;
        if (EditTextValidator.isBlank(((CreateNowBinding) getViewBinding()).startDateField,
                "mViewBinding.startDateField.text")) {
            ((CreateNowBinding) getViewBinding()).startDateFieldLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((CreateNowBinding) getViewBinding()).startDateFieldLayout.setError(null);
            isValid = isFormValid();
        }
        updateConfirmButton(isValid);
    }

    /**
     * Start time version of the check, which also clears an error an InvalidStartTime event left
     * on the layout.
     */
    public final void validateStartTime() {
        boolean isValid;
        if (EditTextValidator.isBlank(((CreateNowBinding) getViewBinding()).startTimeField,
                "mViewBinding.startTimeField.text")) {
            ((CreateNowBinding) getViewBinding()).startTimeFieldLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((CreateNowBinding) getViewBinding()).startTimeFieldLayout.setError(null);
            isValid = isFormValid();
        }
        updateConfirmButton(isValid);
    }

    /**
     * Shows the fault field only when the work type text is exactly "Fault" and hides it
     * otherwise, then validates the work type the same way as the other fields.
     */
    public final void validateWorkType() {
        AutoCompleteTextView workSpinnerDropdown = ((CreateNowBinding) getViewBinding()).workSpinnerDropdown;
        if (Intrinsics.areEqual(DialogUtils.getText(workSpinnerDropdown), "Fault")) {
            TextInputLayout faultSpinnerLayout = ((CreateNowBinding) getViewBinding()).faultSpinnerLayout;
            DialogUtils.show(faultSpinnerLayout);
        } else {
            TextInputLayout faultSpinnerLayout = ((CreateNowBinding) getViewBinding()).faultSpinnerLayout;
            DialogUtils.hide(faultSpinnerLayout);
        }
        boolean isValid;
        if (AutoCompleteValidator.isBlank(((CreateNowBinding) getViewBinding()).workSpinnerDropdown,
                "mViewBinding.workSpinnerDropdown.text")) {
            ((CreateNowBinding) getViewBinding()).workSpinnerLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((CreateNowBinding) getViewBinding()).workSpinnerLayout.setError(null);
            isValid = isFormValid();
        }
        updateConfirmButton(isValid);
    }

    /**
     * Wires listeners and adapters and starts the form data loads. If a "now" extra is given, it
     * prefills the form from it. It also registers the result launcher for the work-in-progress
     * path and sets the toolbar title.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The details button starts disabled. The four date and time fields below get TYPE_NULL
        // and no key listener, so they cannot be typed into and change only through their click
        // listeners.
        setSiteButtonEnabled(false);
        ((CreateNowBinding) getViewBinding()).seeSiteDetailsButton.setOnClickListener(new ClickHandler(0, this));
        ((CreateNowBinding) getViewBinding()).startDateField.setInputType(InputType.TYPE_NULL);
        ((CreateNowBinding) getViewBinding()).startDateField.setKeyListener(null);
        ((CreateNowBinding) getViewBinding()).startDateField.setOnClickListener(new DateOrActionClickListener(this, 0));
        ((CreateNowBinding) getViewBinding()).endDateField.setInputType(InputType.TYPE_NULL);
        ((CreateNowBinding) getViewBinding()).endDateField.setKeyListener(null);
        ((CreateNowBinding) getViewBinding()).endDateField.setOnClickListener(new DateRangeClickListener(this));
        ((CreateNowBinding) getViewBinding()).startTimeField.setInputType(InputType.TYPE_NULL);
        ((CreateNowBinding) getViewBinding()).startTimeField.setKeyListener(null);
        ((CreateNowBinding) getViewBinding()).startTimeField.setOnClickListener(new TimePickerClickListener(this, 0));
        ((CreateNowBinding) getViewBinding()).endTimeField.setInputType(InputType.TYPE_NULL);
        ((CreateNowBinding) getViewBinding()).endTimeField.setKeyListener(null);
        ((CreateNowBinding) getViewBinding()).endTimeField.setOnClickListener(new TimePickerClickListener(this, 1));
        ((CreateNowBinding) getViewBinding()).networkSpinnerDropdown.setOnFocusChangeListener(new SearchFocusListener(this));
        ((CreateNowBinding) getViewBinding()).networkSpinnerDropdown.setOnItemClickListener(new CreateNowItemClickListener(this));
        ((CreateNowBinding) getViewBinding()).workSpinnerDropdown.setOnFocusChangeListener(new EditFocusHandler(3, this));
        AutoCompleteTextView workSpinnerDropdown = ((CreateNowBinding) getViewBinding()).workSpinnerDropdown;
        DialogUtils.onTextEdited(workSpinnerDropdown, new RefreshLambda(this));
        ((CreateNowBinding) getViewBinding()).accessTypeDropdown.setOnFocusChangeListener(new FocusChangeCallback(this, 1));
        AutoCompleteTextView accessTypeDropdown = ((CreateNowBinding) getViewBinding()).accessTypeDropdown;
        DialogUtils.onTextEdited(accessTypeDropdown, new SearchLambda(this));
        ((CreateNowBinding) getViewBinding()).faultSpinnerDropdown.setOnFocusChangeListener((view, hasFocus) -> {
            // As the other dropdowns: gaining focus shows the keyboard, losing it validates.
            if (hasFocus) {
                DialogUtils.showKeyboard(this, view);
            } else {
                validateFaultType();
            }
        });
        AutoCompleteTextView faultSpinnerDropdown = ((CreateNowBinding) getViewBinding()).faultSpinnerDropdown;
        DialogUtils.onTextEdited(faultSpinnerDropdown, new ValidateLambda(this));
        ((CreateNowBinding) getViewBinding()).siteSpinnerDropdown.setOnItemClickListener(new SiteItemClickListener(this));
        ((CreateNowBinding) getViewBinding()).siteSpinnerDropdown.setOnFocusChangeListener(new FieldFocusListener(this));
        // The adapters start on the activity's own lists; the state observer refills both.
        operatorAdapter = new ArrayAdapter<>(this, R.layout.spinner_drop, operators);
        ((CreateNowBinding) getViewBinding()).networkSpinnerDropdown.setAdapter(operatorAdapter);
        workTypeAdapter = new ArrayAdapter<>(this, R.layout.spinner_drop, workTypes);
        ((CreateNowBinding) getViewBinding()).workSpinnerDropdown.setAdapter(workTypeAdapter);
        faultAdapter = new ArrayAdapter<>(this, R.layout.spinner_drop, faults);
        ((CreateNowBinding) getViewBinding()).faultSpinnerDropdown.setAdapter(faultAdapter);
        accessTypeAdapter = new ArrayAdapter<>(this, R.layout.spinner_drop, accessTypes);
        ((CreateNowBinding) getViewBinding()).accessTypeDropdown.setAdapter(accessTypeAdapter);
        // StringListAdapter takes its items from siteNames by reference, so the observer's refill
        // of that list reaches the dropdown.
        StringListAdapter adapter = siteAdapter = new StringListAdapter(this);
        adapter.items = siteNames;
        ((CreateNowBinding) getViewBinding()).siteSpinnerDropdown.setAdapter(siteAdapter);
        ((CreateNowBinding) getViewBinding()).siteSpinnerDropdown.setThreshold(3);
        // Suggestions appear only after three characters, the same minimum validateSite enforces.
        AutoCompleteTextView siteSpinnerDropdown = ((CreateNowBinding) getViewBinding()).siteSpinnerDropdown;
        DialogUtils.onTextEdited(siteSpinnerDropdown, new NetworkQueryLambda(this));
        CreateNowViewModel viewModel = getViewModel();
        // The five loads run in the view model's scope, so they are tied to the view model's
        // lifetime rather than this activity instance, and each is launched on its own.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> new FormDataFirstAction(viewModel).invokeSuspend(c));
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> new FormDataSecondAction(viewModel).invokeSuspend(c));
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> new FormDataFourthAction(viewModel).invokeSuspend(c));
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> new FormDataThirdAction(viewModel).invokeSuspend(c));
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> FormDataFetcherKt.fetchFormData(viewModel, c));
        BaseBundle extras = getIntent().getExtras();
        // The "now" extra is read with the untyped get and cast. A missing bundle or key leaves
        // the form in create mode.
        Now now = (Now) (extras != null ? extras.get("now") : null);
        if (now != null) {
            existingNow = now;
            CreateNowViewModel editViewModel = getViewModel();
            String company = now.getSiteRef2();
            Date start = now.getStartDate();
            Date end = now.getEndDate();
            editViewModel.company = company;
            editViewModel.startDate = start;
            editViewModel.endDate = end;
            int visibility;
            // In-progress entries hide most fields with visibility 8 (View.GONE), while planned
            // entries keep them at 0 (View.VISIBLE). The end date, end time and description
            // layouts never get this visibility, so they stay as the layout defines them.
            if (now.getStatus() == NowStatus.IN_PROGRESS) {
                mode = OperationType.EDIT_IN_PROGRES;
                visibility = 8;
            } else {
                mode = OperationType.EDIT_PLANNED;
                visibility = 0;
            }
            ((CreateNowBinding) getViewBinding()).networkSpinnerDropdown.setText(now.getOperator(), false);
            ((CreateNowBinding) getViewBinding()).networkSpinnerLayout.setVisibility(visibility);
            ((CreateNowBinding) getViewBinding()).workSpinnerDropdown.setText(now.getWorkType(), false);
            ((CreateNowBinding) getViewBinding()).workSpinnerLayout.setVisibility(visibility);
            // The fault field is shown and filled only for a "Fault" work type; otherwise it keeps
            // its layout visibility.
            if (Intrinsics.areEqual(now.getWorkType(), "Fault")) {
                ((CreateNowBinding) getViewBinding()).faultSpinnerLayout.setVisibility(visibility);
                ((CreateNowBinding) getViewBinding()).faultSpinnerDropdown.setText(now.getFault(), false);
            }
            ((CreateNowBinding) getViewBinding()).accessTypeDropdown.setText(now.getAccessType(), false);
            ((CreateNowBinding) getViewBinding()).accessTypeSpinnerLayout.setVisibility(visibility);
            // Holding the site reference directly lets isFormValid and validateSite accept the
            // prefilled site without a dropdown pick. selectedSite stays null, so the details
            // button remains disabled until ShowSite arrives.
            isPrefilled = true;
            selectedSite = null;
            selectedSiteRef = now.getSiteRef2();
            // Same " | " label format as the ShowSites list, so getSiteRefFromSelection returns
            // siteRef2 for this text and the unchanged-edit check can match.
            String siteText = now.getSiteRef2() + " | " + now.getAssetNumber();
            ((CreateNowBinding) getViewBinding()).siteSpinnerDropdown.setText(siteText, false);
            ((CreateNowBinding) getViewBinding()).relativeSiteSpinner.setVisibility(visibility);
            startDate = now.getStartDate();
            TextView startDateField = ((CreateNowBinding) getViewBinding()).startDateField;
            startDateField.setText(DateUtils.formatDate(now.getStartDate()));
            Date startDateForHour = now.getStartDate();
            // Hour and minute are read through calendars from DateUtils.createCalendar, and a null
            // stored start leaves the calendar at its initial time. Example: a start at 14:05
            // gives startHour 14 and startMinute 5.
            Calendar startHourCalendar = DateUtils.createCalendar();
            if (startDateForHour != null) {
                startHourCalendar.setTime(startDateForHour);
            }
            startHour = startHourCalendar.get(Calendar.HOUR_OF_DAY);
            Date startDateForMinute = now.getStartDate();
            Calendar startMinuteCalendar = DateUtils.createCalendar();
            if (startDateForMinute != null) {
                startMinuteCalendar.setTime(startDateForMinute);
            }
            startMinute = startMinuteCalendar.get(Calendar.MINUTE);
            TextView startTimeField = ((CreateNowBinding) getViewBinding()).startTimeField;
            // The placeholder resource receives the hour and minute as format arguments.
            String startTimeFormat = getString(R.string.edit_now_time_placeholder, startHour, startMinute);
            String startTimeText = String.format(startTimeFormat, Arrays.copyOf(new Object[0], 0));
            startTimeField.setText(startTimeText);
            ((CreateNowBinding) getViewBinding()).startDateFieldLayout.setVisibility(visibility);
            ((CreateNowBinding) getViewBinding()).startTimeFieldLayout.setVisibility(visibility);
            // The end is split into day, hour and minute the same way as the start.
            endDate = now.getEndDate();
            ((CreateNowBinding) getViewBinding()).endDateField.setText(DateUtils.formatDate(now.getEndDate()));
            Date endDateForHour = now.getEndDate();
            Calendar endHourCalendar = DateUtils.createCalendar();
            if (endDateForHour != null) {
                endHourCalendar.setTime(endDateForHour);
            }
            endHour = endHourCalendar.get(Calendar.HOUR_OF_DAY);
            Date endDateForMinute = now.getEndDate();
            Calendar endMinuteCalendar = DateUtils.createCalendar();
            if (endDateForMinute != null) {
                endMinuteCalendar.setTime(endDateForMinute);
            }
            endMinute = endMinuteCalendar.get(Calendar.MINUTE);
            TextView endTimeField = ((CreateNowBinding) getViewBinding()).endTimeField;
            String endTimeFormat = getString(R.string.edit_now_time_placeholder, endHour, endMinute);
            String endTimeText = String.format(endTimeFormat, Arrays.copyOf(new Object[0], 0));
            endTimeField.setText(endTimeText);
            ((CreateNowBinding) getViewBinding()).workOrderField.setText(now.getWorkOrder());
            ((CreateNowBinding) getViewBinding()).workOrderFieldLayout.setVisibility(visibility);
            ((CreateNowBinding) getViewBinding()).descriptionField.setText(now.getDescription());
            ((CreateNowBinding) getViewBinding()).picwFieldLayout.setVisibility(visibility);
            ((CreateNowBinding) getViewBinding()).companyFieldLayout.setVisibility(visibility);
        }
        BaseBundle wipExtras = getIntent().getExtras();
        boolean fromWip;
        if (wipExtras != null) {
            fromWip = wipExtras.getBoolean("ComingFromWIP");
        } else {
            fromWip = false;
        }
        // Kept for handleSuccess, which launches through resultLauncher only in this case.
        comingFromWip = fromWip;
        if (fromWip) {
            // Registered in onCreate, before the activity is started, as the Activity Result API
            // requires; results go to CreateNowCallbacks.
            resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CreateNowCallbacks(this));
        }
        // The title tells create mode from edit mode. Only in edit mode do the work order and
        // description fields get a done-action listener.
        if (existingNow == null) {
            BaseViewBindingActivity.setToolbarTitleRes(this, R.string.create_now_title, true, false, 0);
        } else {
            BaseViewBindingActivity.setToolbarTitleRes(this, R.string.edit_now_title, true, false, 0);
            EditText workOrderField = ((CreateNowBinding) getViewBinding()).workOrderField;
            DialogUtils.setOnDoneListener(workOrderField, new SpinnerResetLambda(this));
            EditText descriptionField = ((CreateNowBinding) getViewBinding()).descriptionField;
            DialogUtils.setOnDoneListener(descriptionField, new SpinnerResetLambda(this));
        }
    }

    /**
     * Field initialisers run before onCreate, so the lists exist when the adapters wrap them and
     * mode already holds CREATE. The view model is not resolved here; ViewModelLazy calls its
     * providers on the first getViewModel call.
     */
    public CreateNowActivity() {
        DefaultViewModelFactoryProvider factoryProducer = new DefaultViewModelFactoryProvider(this);
        viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(CreateNowViewModel.class),
                new ViewModelStoreProvider(this), factoryProducer, new CreationExtrasProvider(this));
        mode = OperationType.CREATE;
        operators = new ArrayList<>();
        workTypes = new ArrayList<>();
        faults = new ArrayList<>();
        accessTypes = new ArrayList<>();
        siteNames = new ArrayList<>();
        siteItems = new ArrayList<>();
    }

    /**
     * Clears the end date and time text, their backing fields and both end layout errors.
     * Afterwards buildEndCalendar returns null, and an earlier end interval error no longer blocks
     * the form.
     */
    public final void clearEndDateTime() {
        ((CreateNowBinding) getViewBinding()).endDateField.setText("");
        endDate = null;
        ((CreateNowBinding) getViewBinding()).endTimeField.setText("");
        endHour = null;
        endMinute = null;
        ((CreateNowBinding) getViewBinding()).endTimeFieldLayout.setError(null);
        ((CreateNowBinding) getViewBinding()).endDateFieldLayout.setError(null);
    }

    /**
     * Resets the whole schedule, the end first through clearEndDateTime and then the start, and
     * drops selectedSite. It runs whenever the site becomes unusable (blank, too short, unmatched,
     * or no sites found) and on a Reset event. It does not change the site details button.
     */
    public final void clearSchedule() {
        selectedSite = null;
        clearEndDateTime();
        ((CreateNowBinding) getViewBinding()).startDateField.setText("");
        startDate = null;
        ((CreateNowBinding) getViewBinding()).startTimeField.setText("");
        startHour = null;
        startMinute = null;
        ((CreateNowBinding) getViewBinding()).startTimeFieldLayout.setError(null);
        ((CreateNowBinding) getViewBinding()).startDateFieldLayout.setError(null);
    }

    /**
     * Enables or disables the confirm item and dims its icon to match: alpha 255 is fully opaque
     * and 100 of 255 is about 39 percent. A null item, or an item without an icon, ends the call
     * after the enable step.
     */
    public final void updateConfirmButton(boolean isEnabled) {
        Drawable icon = null;
        int alpha;
        if (isEnabled) {
            MenuItem item = confirmMenuItem;
            if (item != null) {
                item.setEnabled(true);
            }
            MenuItem itemWithIcon = confirmMenuItem;
            if ((itemWithIcon != null ? itemWithIcon.getIcon() : null) == null) {
                return;
            }
            MenuItem iconItem = confirmMenuItem;
            if (iconItem != null) {
                icon = iconItem.getIcon();
            }
            alpha = 255;
        } else {
            MenuItem item = confirmMenuItem;
            if (item != null) {
                item.setEnabled(false);
            }
            MenuItem itemWithIcon = confirmMenuItem;
            if ((itemWithIcon != null ? itemWithIcon.getIcon() : null) == null) {
                return;
            }
            MenuItem iconItem = confirmMenuItem;
            if (iconItem != null) {
                icon = iconItem.getIcon();
            }
            alpha = 100;
        }
        icon.setAlpha(alpha);
    }

    /**
     * Alpha 1.0 when enabled and 0.4 when disabled gives the details button a visible disabled
     * look alongside setEnabled.
     */
    public final void setSiteButtonEnabled(boolean isEnabled) {
        View button;
        float alpha;
        if (isEnabled) {
            ((CreateNowBinding) getViewBinding()).seeSiteDetailsButton.setEnabled(true);
            button = ((CreateNowBinding) getViewBinding()).seeSiteDetailsButton;
            alpha = 1.0F;
        } else {
            ((CreateNowBinding) getViewBinding()).seeSiteDetailsButton.setEnabled(false);
            button = ((CreateNowBinding) getViewBinding()).seeSiteDetailsButton;
            alpha = 0.4F;
        }
        button.setAlpha(alpha);
    }

    /**
     * Combines endDate with endHour and endMinute, and returns null unless all three are set.
     * Seconds and milliseconds are not reset, so they come from endDate. Example: an endDate at
     * 00:00 of a day, with endHour 17 and endMinute 30, gives 17:30 on that day.
     */
    public final Calendar buildEndCalendar() {
        if (this.endDate != null && this.endHour != null && this.endMinute != null) {
            Calendar calendar = DateUtils.createCalendar();
            Date endDate = this.endDate;
            calendar.setTime(endDate);
            Integer endHour = this.endHour;
            calendar.set(Calendar.HOUR_OF_DAY, endHour.intValue());
            Integer endMinute = this.endMinute;
            calendar.set(Calendar.MINUTE, endMinute.intValue());
            return calendar;
        }
        return null;
    }

    /**
     * The delegate creates the view model on the first call and returns the same instance after
     * that.
     */
    public final CreateNowViewModel getViewModel() {
        return (CreateNowViewModel) viewModelDelegate.getValue();
    }

    /**
     * Takes the site dropdown text up to the first " | ". Example: "AB12 | 7" gives AB12. Text
     * without the separator comes back whole, and empty text gives an empty string.
     */
    public final String getSiteRefFromSelection() {
        AutoCompleteTextView siteSpinnerDropdown = ((CreateNowBinding) getViewBinding()).siteSpinnerDropdown;
        return (String) kotlin.text.StringsKt.split(DialogUtils.getText(siteSpinnerDropdown), new String[]{" | "}, false, 0).get(0);
    }

    /**
     * Start counterpart of buildEndCalendar: it returns null unless startDate, startHour and
     * startMinute are all set, and seconds come from startDate.
     */
    public final Calendar buildStartCalendar() {
        if (this.startDate != null && this.startHour != null && this.startMinute != null) {
            Calendar calendar = DateUtils.createCalendar();
            Date startDate = this.startDate;
            calendar.setTime(startDate);
            Integer startHour = this.startHour;
            calendar.set(Calendar.HOUR_OF_DAY, startHour.intValue());
            Integer startMinute = this.startMinute;
            calendar.set(Calendar.MINUTE, startMinute.intValue());
            return calendar;
        }
        return null;
    }

    /**
     * The form passed its checks: hands it to the summary screen, through the result launcher when
     * the screen was opened from work in progress.
     */
    public final void handleSuccess() {
        // Both calendars are read below without a null check, so this path expects the start and
        // end date and time to be complete.
        Calendar start = buildStartCalendar();
        Calendar end = buildEndCalendar();
        CreateNowBinding binding = (CreateNowBinding) getViewBinding();
        // The request carries the mode, the edited entry's id (null when creating), the dropdown
        // and text field values, the held site reference, and start and end as epoch milliseconds.
        // The fault text is sent whatever the work type.
        WorkOrderRequest request = new WorkOrderRequest(mode, existingNow != null ? existingNow.getId() : null,
                DialogUtils.getText(binding.networkSpinnerDropdown), DialogUtils.getText(binding.workSpinnerDropdown),
                DialogUtils.getText(binding.accessTypeDropdown), DialogUtils.getText(binding.faultSpinnerDropdown),
                selectedSiteRef, start.getTimeInMillis(), end.getTimeInMillis(), DialogUtils.getText(binding.workOrderField),
                DialogUtils.getText(binding.descriptionField), DialogUtils.getText(binding.picwField),
                DialogUtils.getText(binding.companyField));
        Intent intent = new Intent(this, CreateNowSummaryActivity.class);
        Bundle bundle = new Bundle();
        // The summary screen reads the request under "CreateNowDto" and receives the
        // work-in-progress flag again.
        bundle.putSerializable("CreateNowDto", request);
        bundle.putBoolean("ComingFromWIP", comingFromWip);
        intent.putExtras(bundle);
        if (comingFromWip) {
            resultLauncher.launch(intent);
        } else {
            // Without the work-in-progress flag the summary is started plainly, and no result
            // comes back here.
            startActivity(intent);
        }
    }

    /**
     * The error event and every data event call this. Only a Loading event shows the bar again.
     */
    public final void hideProgressBar() {
        ProgressBar progressBar = ((CreateNowBinding) getViewBinding()).progressBar;
        DialogUtils.hide(progressBar);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm_menu, menu);
        // Stored so the validate methods can toggle it. Confirm starts disabled and stays so until
        // a validation passes.
        confirmMenuItem = menu.findItem(R.id.confirm_action);
        updateConfirmButton(false);
        MenuItem item = confirmMenuItem;
        if (item != null) {
            // Clicks on confirm go to MenuItemListener with this activity.
            item.setOnMenuItemClickListener(new MenuItemListener(this));
        }
        return true;
    }
}

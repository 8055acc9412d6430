/*
 * Drives a screen for editing a member's details: name, phone, company, role and networks.
 * onCreate builds adapters over three item lists, wires field listeners, and starts coroutine jobs
 * on the ViewModel that fetch roles, companies and the saved form values. Values of the uiState
 * collected in setupViews reach ObserveStateContinuation, whose invokeSuspend refills the lists
 * and adapters, fills the form, toggles progress views and shows dialogs. The company in the form
 * values starts a further networks fetch, whose result marks networks as selected. The validate
 * methods set per-field errors and, through isFormValid, decide whether the send button is
 * enabled.
 */
package com.calnolix.cornerstone.ui.edit_user_details;

import androidx.lifecycle.LifecycleOwnerKt;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.calnolix.cornerstone.R;

import evmevik.AutoCompleteValidator;
import evmevik.EditTextValidator;
import app.createnow.FocusListener;
import dates.DateUtils;
import adapters.MultiSelectAdapter;
import editUserDetails.ActivityUpdateLambda;
import editUserDetails.BooleanMemberLambda;
import editUserDetails.BooleanNavigationLambda;
import editUserDetails.CompanySpinnerListener;
import editUserDetails.DialogActionListener;
import editUserDetails.DialogNavigationListener;
import editUserDetails.EditUserDetailsBaseActivity;
import editUserDetails.FetchCompaniesJobKt;
import editUserDetails.FetchFormDataJobKt;
import editUserDetails.FetchNetworksJobKt;
import editUserDetails.FetchRolesJobKt;
import editUserDetails.FocusChangeListener;
import editUserDetails.ListUpdateLambda;
import editUserDetails.LoginRedirectListener;
import editUserDetails.StringMemberLambda;
import editUserDetails.StringNavigationLambda;
import editUserDetails.StringSearchLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.listeners.BaseViewBindingActivity;
import kotlin.ResultKt;
import util.collections.IterablesKt;
import kotlin.jvm.internal.Intrinsics;
import app.ui.input.ActionClickListener;
import app.ui.input.EditFocusListener;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import ui.EditUserDetailsBinding;
import ui.ToolbarBinding;
import app.util.DialogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * getViewBinding and showSessionExpired, both used below, come from the superclass chain.
 */
public final class EditUserDetailsActivity extends EditUserDetailsBaseActivity<EditUserDetailsViewModel, EditUserDetailsBinding> {

    public static final int INITIAL_VALUE;
    /**
     * Backing list handed to companyAdapter in onCreate; ShowCompanies clears and refills this
     * same instance rather than replacing it.
     */
    public final ArrayList companyItems;
    public ArrayAdapter<String> companyAdapter;
    /**
     * Same use as companyItems but for the role dropdown, refilled by ShowUserRoles.
     */
    public final ArrayList roleItems;
    public ArrayAdapter<String> roleAdapter;
    public MultiSelectAdapter<String> networkAdapter;
    /**
     * Holds plain network names only; the network adapter never holds this list, just Item
     * wrappers built from it, so ShowNetworks rebuilds the wrappers after each refill.
     */
    public final ArrayList networkItems;
    /**
     * Created in the constructor but resolved only on the first getValue; the three function
     * objects supply the store, the factory and the creation extras at that moment.
     */
    public final ViewModelLazy viewModelLazy;
    /**
     * Holds the network layout's end icon while HideLoading shows a progress drawable in its
     * place; ShowNetworks puts back whatever was stored here last, which is null if HideLoading
     * never ran.
     */
    public Drawable savedEndIconDrawable;

    static {
        INITIAL_VALUE = 0;
    }

    public EditUserDetailsActivity() {
        ViewModelFactoryFunction viewModelFactoryFunction = new ViewModelFactoryFunction(this);
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EditUserDetailsViewModel.class), new ViewModelStoreFunction(this), viewModelFactoryFunction, new CreationExtrasFunction(this));
        this.companyItems = new ArrayList();
        this.roleItems = new ArrayList();
        this.networkItems = new ArrayList();
    }

    /**
     * The first call creates or looks up the model in this activity's ViewModelStore through the
     * lazy; later calls return that cached instance.
     */
    public final EditUserDetailsViewModel getViewModel() {
        return (EditUserDetailsViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void setupViews() {
        // Collection runs in the activity's lifecycle scope; each value is passed to
        // ObserveStateContinuation, cast there to UiEvent and handled in invokeSuspend.
        DialogUtils.collectFlow(LifecycleOwnerKt.getLifecycleScope(this), getViewModel().uiState, new ObserveStateContinuation(null));
    }

    /**
     * The only place the send button's enabled state is set: each validate method ends here, and
     * the ShowError branch forces it to true.
     */
    public final void setSubmitEnabled(boolean z) {
        ((EditUserDetailsBinding) getViewBinding()).sendButton.setEnabled(z);
    }

    /**
     * True only when all of these hold: the full name is not blank, the phone passes
     * DateUtils.isValidPhone, and the company, network and role dropdowns are not blank. The
     * Calnolix ID field is not checked, and no error message is set here.
     */
    public final boolean isFormValid() {
        // If the name is blank the later checks are skipped and isBlank stays true, so the method
        // returns false.
        boolean isBlank = EditTextValidator.isBlank(((EditUserDetailsBinding) getViewBinding()).fullNameField, "mViewBinding.fullNameField.text");
        if (!isBlank) {
            EditText phoneField = ((EditUserDetailsBinding) getViewBinding()).phoneField;
            Intrinsics.checkNotNullExpressionValue(phoneField, "mViewBinding.phoneField");
            // isBlank is reused to mean that some check failed: it becomes true if the phone is
            // invalid or any dropdown is blank. Example: name Ann, a valid phone, company and
            // network filled but role empty gives true, so false is returned.
            isBlank = (DateUtils.isValidPhone(DialogUtils.getText(phoneField)) && !AutoCompleteValidator.isBlank(((EditUserDetailsBinding) getViewBinding()).companySpinnerDropdown, "mViewBinding.companySpinnerDropdown.text") && !AutoCompleteValidator.isBlank(((EditUserDetailsBinding) getViewBinding()).networkSpinnerDropdown, "mViewBinding.networkSpinnerDropdown.text") && !AutoCompleteValidator.isBlank(((EditUserDetailsBinding) getViewBinding()).roleSpinnerDropdown, "mViewBinding.roleSpinnerDropdown.text")) ? false : true;
        }
        return !isBlank;
    }

    /**
     * Takes the activity explicitly and only touches the name layout's error, so other fields keep
     * whatever error they show. A non-blank name still leaves the button disabled if isFormValid
     * finds another field failing, for example an invalid phone.
     */
    public static final void validateFullName(EditUserDetailsActivity editUserDetailsActivity) {
        boolean isValid;
        if (EditTextValidator.isBlank(((EditUserDetailsBinding) editUserDetailsActivity.getViewBinding()).fullNameField, "mViewBinding.fullNameField.text")) {
            ((EditUserDetailsBinding) editUserDetailsActivity.getViewBinding()).fullNameFieldLayout.setError(editUserDetailsActivity.getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((EditUserDetailsBinding) editUserDetailsActivity.getViewBinding()).fullNameFieldLayout.setError(null);
            isValid = editUserDetailsActivity.isFormValid();
        }
        editUserDetailsActivity.setSubmitEnabled(isValid);
    }

    public static final void validatePhone(EditUserDetailsActivity editUserDetailsActivity) {
        boolean isValid;
        // Three outcomes: blank text shows mandatory_field, non-blank text that fails
        // DateUtils.isValidPhone shows phone_not_valid, and a valid number clears the error and
        // leaves the decision to isFormValid.
        if (EditTextValidator.isBlank(((EditUserDetailsBinding) editUserDetailsActivity.getViewBinding()).phoneField, "mViewBinding.phoneField.text")) {
            ((EditUserDetailsBinding) editUserDetailsActivity.getViewBinding()).phoneFieldLayout.setError(editUserDetailsActivity.getString(R.string.mandatory_field));
            isValid = false;
        } else {
            EditText phoneField = ((EditUserDetailsBinding) editUserDetailsActivity.getViewBinding()).phoneField;
            Intrinsics.checkNotNullExpressionValue(phoneField, "mViewBinding.phoneField");
            if (DateUtils.isValidPhone(DialogUtils.getText(phoneField))) {
                ((EditUserDetailsBinding) editUserDetailsActivity.getViewBinding()).phoneFieldLayout.setError(null);
                isValid = editUserDetailsActivity.isFormValid();
            } else {
                ((EditUserDetailsBinding) editUserDetailsActivity.getViewBinding()).phoneFieldLayout.setError(editUserDetailsActivity.getString(R.string.phone_not_valid));
                isValid = false;
            }
        }
        editUserDetailsActivity.setSubmitEnabled(isValid);
    }

    /**
     * Company, network and role validators follow the name pattern: a blank dropdown shows
     * mandatory_field and disables sending, otherwise its error is cleared and isFormValid
     * decides.
     */
    public final void validateCompany() {
        boolean isValid;
        if (AutoCompleteValidator.isBlank(((EditUserDetailsBinding) getViewBinding()).companySpinnerDropdown, "mViewBinding.companySpinnerDropdown.text")) {
            ((EditUserDetailsBinding) getViewBinding()).companySpinnerLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((EditUserDetailsBinding) getViewBinding()).companySpinnerLayout.setError(null);
            isValid = isFormValid();
        }
        setSubmitEnabled(isValid);
    }

    /**
     * Also called from ShowNetworks when no network arrives preselected, so an empty network field
     * is flagged as soon as the list loads.
     */
    public final void validateNetwork() {
        boolean isValid;
        if (AutoCompleteValidator.isBlank(((EditUserDetailsBinding) getViewBinding()).networkSpinnerDropdown, "mViewBinding.networkSpinnerDropdown.text")) {
            ((EditUserDetailsBinding) getViewBinding()).networkSpinnerLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((EditUserDetailsBinding) getViewBinding()).networkSpinnerLayout.setError(null);
            isValid = isFormValid();
        }
        setSubmitEnabled(isValid);
    }

    public final void validateRole() {
        boolean isValid;
        if (AutoCompleteValidator.isBlank(((EditUserDetailsBinding) getViewBinding()).roleSpinnerDropdown, "mViewBinding.roleSpinnerDropdown.text")) {
            ((EditUserDetailsBinding) getViewBinding()).roleSpinnerLayout.setError(getString(R.string.mandatory_field));
            isValid = false;
        } else {
            ((EditUserDetailsBinding) getViewBinding()).roleSpinnerLayout.setError(null);
            isValid = isFormValid();
        }
        setSubmitEnabled(isValid);
    }

    /**
     * Counterpart of the ShowLoading branch, which makes this same progress bar VISIBLE.
     */
    public final void hideProgress() {
        ProgressBar progressBar = ((EditUserDetailsBinding) getViewBinding()).progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "mViewBinding.progressBar");
        DialogUtils.hide(progressBar);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Adapters and listeners are all set up before the three fetch jobs are launched at the
        // end of this method.
        super.onCreate(savedInstanceState);
        BaseViewBindingActivity.setToolbarTitleRes(this, R.string.edit_user_details_title, true, false, 12);
        // The adapter starts on companyItems itself, but filtering leaves it with a copy, so
        // ShowCompanies refills both. roleAdapter works the same way with roleItems.
        this.companyAdapter = new ArrayAdapter<>(this, R.layout.spinner_drop, this.companyItems);
        ((EditUserDetailsBinding) getViewBinding()).companySpinnerDropdown.setAdapter(this.companyAdapter);
        this.roleAdapter = new ArrayAdapter<>(this, R.layout.spinner_drop, this.roleItems);
        ((EditUserDetailsBinding) getViewBinding()).roleSpinnerDropdown.setAdapter(this.roleAdapter);
        AutoCompleteTextView networkSpinnerDropdown = ((EditUserDetailsBinding) getViewBinding()).networkSpinnerDropdown;
        Intrinsics.checkNotNullExpressionValue(networkSpinnerDropdown, "mViewBinding.networkSpinnerDropdown");
        // Wraps each current network name as an unselected Item; the adapter receives a fresh
        // ArrayList of these, so it never shares a list with networkItems.
        ArrayList iterable = this.networkItems;
        Collection arrayList = new ArrayList(IterablesKt.sizeOrDefault(iterable));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(new MultiSelectAdapter.Item((String) it.next(), false));
        }
        // Besides its own Item list, the adapter is given the dropdown view it serves and a
        // ListUpdateLambda bound to this activity.
        this.networkAdapter = new MultiSelectAdapter<>(this, networkSpinnerDropdown, new ArrayList<>((ArrayList) arrayList), new ListUpdateLambda(this));
        ((EditUserDetailsBinding) getViewBinding()).networkSpinnerDropdown.setAdapter(this.networkAdapter);
        ((EditUserDetailsBinding) getViewBinding()).sendButton.setOnClickListener(new ActionClickListener(1, this));
        EditText fullNameField = ((EditUserDetailsBinding) getViewBinding()).fullNameField;
        Intrinsics.checkNotNullExpressionValue(fullNameField, "mViewBinding.fullNameField");
        // Name and phone each get a focus observer and a text-edit observer, and all four lambda
        // objects are bound to this activity.
        DialogUtils.observeFocus(fullNameField, new BooleanMemberLambda(this));
        EditText fullNameField2 = ((EditUserDetailsBinding) getViewBinding()).fullNameField;
        Intrinsics.checkNotNullExpressionValue(fullNameField2, "mViewBinding.fullNameField");
        DialogUtils.onTextEdited(fullNameField2, new StringMemberLambda(this));
        EditText phoneField = ((EditUserDetailsBinding) getViewBinding()).phoneField;
        Intrinsics.checkNotNullExpressionValue(phoneField, "mViewBinding.phoneField");
        DialogUtils.observeFocus(phoneField, new BooleanNavigationLambda(this));
        EditText phoneField2 = ((EditUserDetailsBinding) getViewBinding()).phoneField;
        Intrinsics.checkNotNullExpressionValue(phoneField2, "mViewBinding.phoneField");
        DialogUtils.onTextEdited(phoneField2, new StringNavigationLambda(this));
        ((EditUserDetailsBinding) getViewBinding()).companySpinnerDropdown.setOnFocusChangeListener(new EditFocusListener(1, this));
        AutoCompleteTextView companySpinnerDropdown = ((EditUserDetailsBinding) getViewBinding()).companySpinnerDropdown;
        Intrinsics.checkNotNullExpressionValue(companySpinnerDropdown, "mViewBinding.companySpinnerDropdown");
        DialogUtils.onTextEdited(companySpinnerDropdown, new StringSearchLambda(this));
        ((EditUserDetailsBinding) getViewBinding()).companySpinnerDropdown.setOnItemClickListener(new CompanySpinnerListener(this));
        ((EditUserDetailsBinding) getViewBinding()).roleSpinnerDropdown.setOnFocusChangeListener(new FocusChangeListener(this));
        AutoCompleteTextView roleSpinnerDropdown = ((EditUserDetailsBinding) getViewBinding()).roleSpinnerDropdown;
        Intrinsics.checkNotNullExpressionValue(roleSpinnerDropdown, "mViewBinding.roleSpinnerDropdown");
        DialogUtils.onTextEdited(roleSpinnerDropdown, new ActivityUpdateLambda(this));
        ((EditUserDetailsBinding) getViewBinding()).networkSpinnerDropdown.setOnFocusChangeListener(new FocusListener(this, 1));
        // Three independent jobs run in the ViewModel's scope, so they are cancelled when the
        // ViewModel is cleared, not when this activity instance is destroyed. Nothing here orders
        // them against each other, so the events they lead to may arrive in any order. A recreated
        // activity runs onCreate again and launches all three again.
        EditUserDetailsViewModel viewModel = getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> FetchRolesJobKt.fetchRolesJob(viewModel, continuation));
        EditUserDetailsViewModel viewModel2 = getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> FetchCompaniesJobKt.fetchCompaniesJob(viewModel2, continuation));
        EditUserDetailsViewModel viewModel3 = getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> FetchFormDataJobKt.fetchFormDataJob(viewModel3, continuation));
    }

    /**
     * Handles one UI event per instance: create copies the event into state on a fresh instance,
     * and invokeSuspend branches on its type.
     */
    @DebugMetadata(c = "com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsActivity$setUpViewModelStateObservers$1", f = "EditUserDetailsActivity.kt", l = {}, m = "invokeSuspend")
    public final class ObserveStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
        // The event being handled; set only by create and read once in invokeSuspend.
        public Object state;

        public ObserveStateContinuation(Continuation<? super ObserveStateContinuation> continuation) {
            super(2, (Continuation) continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            // Each call builds a new instance through create, so repeated events never share one
            // state field.
            return ((ObserveStateContinuation) (Object) create((EditUserDetailsViewModel.UiEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            ObserveStateContinuation observeStateContinuation = new ObserveStateContinuation((Continuation) continuation);
            observeStateContinuation.state = obj;
            return (Continuation<Unit>) (Continuation) observeStateContinuation;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // invoke passes Unit, so this only throws if the lambda is resumed with a failure
            // result.
            ResultKt.throwOnFailure(obj);
            EditUserDetailsViewModel.UiEvent uiEvent = (EditUserDetailsViewModel.UiEvent) this.state;
            EditUserDetailsActivity editUserDetailsActivity = EditUserDetailsActivity.this;
            editUserDetailsActivity.getClass();
            if (uiEvent instanceof EditUserDetailsViewModel.UiEvent.ShowCompanies) {
                EditUserDetailsActivity.this.hideProgress();
                // Refilled in place, and the adapter is refilled through its own methods because
                // filtering may have left it with a copy. The null check skips the refresh when no
                // adapter has been built yet.
                EditUserDetailsActivity.this.companyItems.clear();
                EditUserDetailsActivity.this.companyItems.addAll(((EditUserDetailsViewModel.UiEvent.ShowCompanies) uiEvent).companies);
                ArrayAdapter<String> arrayAdapter = EditUserDetailsActivity.this.companyAdapter;
                if (arrayAdapter != null) {
                    arrayAdapter.clear();
                    arrayAdapter.addAll(((EditUserDetailsViewModel.UiEvent.ShowCompanies) uiEvent).companies);
                    arrayAdapter.notifyDataSetChanged();
                }
            } else if (uiEvent instanceof EditUserDetailsViewModel.UiEvent.ShowError) {
                // Enables sending regardless of the current field state, then shows text built
                // from apiError and apiMessage; the null listener means no action is attached to
                // the dialog.
                EditUserDetailsActivity.this.setSubmitEnabled(true);
                EditUserDetailsActivity.this.hideProgress();
                EditUserDetailsViewModel.UiEvent.ShowError showError = (EditUserDetailsViewModel.UiEvent.ShowError) uiEvent;
                DialogUtils.showMessageDialog(EditUserDetailsActivity.this, showError.apiError.getDescription(EditUserDetailsActivity.this, showError.apiMessage), null);
            } else if (Intrinsics.areEqual(uiEvent, EditUserDetailsViewModel.UiEvent.NavigateBack.INSTANCE)) {
                EditUserDetailsActivity.this.hideProgress();
                // No dialog text is built in this branch; the reaction is left entirely to the
                // inherited showSessionExpired.
                EditUserDetailsActivity.this.showSessionExpired();
            } else if (uiEvent instanceof EditUserDetailsViewModel.UiEvent.ShowUserRoles) {
                // Same refill as ShowCompanies, applied to roleItems and roleAdapter.
                EditUserDetailsActivity.this.hideProgress();
                EditUserDetailsActivity.this.roleItems.clear();
                EditUserDetailsActivity.this.roleItems.addAll(((EditUserDetailsViewModel.UiEvent.ShowUserRoles) uiEvent).roles);
                ArrayAdapter<String> arrayAdapter2 = EditUserDetailsActivity.this.roleAdapter;
                if (arrayAdapter2 != null) {
                    arrayAdapter2.clear();
                    arrayAdapter2.addAll(((EditUserDetailsViewModel.UiEvent.ShowUserRoles) uiEvent).roles);
                    arrayAdapter2.notifyDataSetChanged();
                }
            } else if (uiEvent instanceof EditUserDetailsViewModel.UiEvent.ShowNetworks) {
                // networks is the full list and selectedItem the names to mark as chosen, which
                // may be null. The dropdown is then re-enabled and the icon saved by HideLoading
                // restored.
                EditUserDetailsViewModel.UiEvent.ShowNetworks showNetworks = (EditUserDetailsViewModel.UiEvent.ShowNetworks) uiEvent;
                List<String> list = showNetworks.networks;
                List<String> list2 = showNetworks.selectedItem;
                ((EditUserDetailsBinding) EditUserDetailsActivity.this.getViewBinding()).networkSpinnerDropdown.setEnabled(true);
                ((EditUserDetailsBinding) EditUserDetailsActivity.this.getViewBinding()).networkSpinnerLayout.setEndIconDrawable(EditUserDetailsActivity.this.savedEndIconDrawable);
                EditUserDetailsActivity.this.networkItems.clear();
                EditUserDetailsActivity.this.networkItems.addAll(list);
                MultiSelectAdapter multiSelectAdapter = EditUserDetailsActivity.this.networkAdapter;
                if (multiSelectAdapter != null) {
                    // Rebuilds the Items so each is selected when selectedItem contains its name,
                    // and a null selectedItem selects none. Example: networks A, B, C with
                    // selectedItem B gives A off, B on, C off. The adapter's items field is
                    // replaced rather than edited, then the adapter is notified and
                    // refreshSelection runs.
                    ArrayList arrayList = EditUserDetailsActivity.this.networkItems;
                    Collection arrayList2 = new ArrayList(IterablesKt.sizeOrDefault(arrayList));
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        arrayList2.add(new MultiSelectAdapter.Item(str, list2 != null ? list2.contains(str) : false));
                    }
                    multiSelectAdapter.items = new ArrayList<>((ArrayList) arrayList2);
                    multiSelectAdapter.notifyDataSetChanged();
                    multiSelectAdapter.refreshSelection();
                }
                // Nothing preselected: check the network field right away.
                if (list2 == null || list2.isEmpty()) {
                    EditUserDetailsActivity.this.validateNetwork();
                }
            } else if (uiEvent instanceof EditUserDetailsViewModel.UiEvent.ShowFormInitValues) {
                ((EditUserDetailsBinding) EditUserDetailsActivity.this.getViewBinding()).calnolixIdField.setText(((EditUserDetailsViewModel.UiEvent.ShowFormInitValues) uiEvent).memberId);
                ((EditUserDetailsBinding) EditUserDetailsActivity.this.getViewBinding()).fullNameField.setText(((EditUserDetailsViewModel.UiEvent.ShowFormInitValues) uiEvent).fullName);
                ((EditUserDetailsBinding) EditUserDetailsActivity.this.getViewBinding()).phoneField.setText(((EditUserDetailsViewModel.UiEvent.ShowFormInitValues) uiEvent).phone);
                ((EditUserDetailsBinding) EditUserDetailsActivity.this.getViewBinding()).roleSpinnerDropdown.setText(((EditUserDetailsViewModel.UiEvent.ShowFormInitValues) uiEvent).role, false);
                // The text fields are filled first; passing false to setText on the role and
                // company dropdowns sets their text without triggering filtering. The company
                // string is kept for the network fetch.
                String str2 = ((EditUserDetailsViewModel.UiEvent.ShowFormInitValues) uiEvent).company;
                ((EditUserDetailsBinding) EditUserDetailsActivity.this.getViewBinding()).companySpinnerDropdown.setText(str2, false);
                EditUserDetailsViewModel viewModel = EditUserDetailsActivity.this.getViewModel();
                List<String> list3 = ((EditUserDetailsViewModel.UiEvent.ShowFormInitValues) uiEvent).networks;
                // Throws if company is null, before any network fetch is launched. The fetch
                // receives the company and the saved networks, so the network list is requested
                // only after the form values arrive.
                Intrinsics.checkNotNullParameter(str2, "company");
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> FetchNetworksJobKt.fetchNetworksJob(viewModel, str2, list3, continuation));
            } else if (Intrinsics.areEqual(uiEvent, EditUserDetailsViewModel.UiEvent.ShowLoading.INSTANCE)) {
                // Only shows the bar; hiding it is left to hideProgress in the result branches.
                ProgressBar progressBar = ((EditUserDetailsBinding) EditUserDetailsActivity.this.getViewBinding()).progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "mViewBinding.progressBar");
                progressBar.setVisibility(View.VISIBLE);
            } else if (Intrinsics.areEqual(uiEvent, EditUserDetailsViewModel.UiEvent.Saved.INSTANCE)) {
                EditUserDetailsActivity.this.hideProgress();
                String string = EditUserDetailsActivity.this.getString(R.string.edit_user_request_submitted_successfully);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.edit_\u2026t_submitted_successfully)");
                // The success message is shown with a DialogActionListener bound to this activity
                // attached.
                DialogUtils.showMessageDialog(EditUserDetailsActivity.this, string, new DialogActionListener(EditUserDetailsActivity.this, 0));
            } else if (Intrinsics.areEqual(uiEvent, EditUserDetailsViewModel.UiEvent.Idle.INSTANCE)) {
                // Nothing to update.
            } else if (uiEvent instanceof EditUserDetailsViewModel.UiEvent.ShowErrorAndLogout) {
                // Like ShowError, but attaches DialogNavigationListener to the dialog and leaves
                // the send button as it is.
                EditUserDetailsActivity.this.hideProgress();
                EditUserDetailsViewModel.UiEvent.ShowErrorAndLogout showErrorAndLogout = (EditUserDetailsViewModel.UiEvent.ShowErrorAndLogout) uiEvent;
                DialogUtils.showMessageDialog(EditUserDetailsActivity.this, showErrorAndLogout.apiError.getDescription(EditUserDetailsActivity.this, showErrorAndLogout.apiMessage), new DialogNavigationListener(EditUserDetailsActivity.this, 0));
            } else if (Intrinsics.areEqual(uiEvent, EditUserDetailsViewModel.UiEvent.Completed.INSTANCE)) {
                EditUserDetailsActivity.this.hideProgress();
                // The Completed event shows the user_suspended message, with LoginRedirectListener
                // attached to the dialog.
                String string2 = EditUserDetailsActivity.this.getString(R.string.user_suspended);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.user_suspended)");
                DialogUtils.showMessageDialog(EditUserDetailsActivity.this, string2, new LoginRedirectListener(EditUserDetailsActivity.this, 0));
            } else if (Intrinsics.areEqual(uiEvent, EditUserDetailsViewModel.UiEvent.HideLoading.INSTANCE)) {
                ((EditUserDetailsBinding) EditUserDetailsActivity.this.getViewBinding()).networkSpinnerDropdown.setEnabled(false);
                // The network dropdown is disabled and its end icon swapped for a spinning
                // CircularProgressDrawable in the primary colour; ShowNetworks reverses both
                // steps.
                TextInputLayout textInputLayout = ((EditUserDetailsBinding) EditUserDetailsActivity.this.getViewBinding()).networkSpinnerLayout;
                // Overwritten each time this branch runs, so ShowNetworks restores whatever icon
                // was in place just before the latest HideLoading.
                EditUserDetailsActivity.this.savedEndIconDrawable = textInputLayout.getEndIconDrawable();
                CircularProgressDrawable progressDrawable = new CircularProgressDrawable(EditUserDetailsActivity.this);
                progressDrawable.setStyle(1);
                progressDrawable.setColorSchemeColors(DialogUtils.getColor(EditUserDetailsActivity.this, R.color.colorPrimary));
                textInputLayout.setEndIconDrawable(progressDrawable);
                // The drawable animates only after start; without this call the ring would be
                // drawn static.
                progressDrawable.start();
            }
            // Every event, including Idle and any type that no branch matches, ends here with Unit
            // and no further action.
            return Unit.INSTANCE;
        }
    }

    @Override
    public final EditUserDetailsBinding createViewBinding() {
        // Each required view is looked up in turn, and i always holds the ID being looked up. If a
        // lookup fails, the thrown message names the first missing view. calnolix_id_field_layout
        // and toolbar_layout are only checked for presence and are not kept in the binding.
        View rootView = getLayoutInflater().inflate(R.layout.activity_edit_user_details, (ViewGroup) null, false);
        int i = R.id.company_spinner_dropdown;
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, R.id.company_spinner_dropdown);
        if (autoCompleteTextView != null) {
            i = R.id.company_spinner_layout;
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.company_spinner_layout);
            if (textInputLayout != null) {
                i = R.id.full_name_field;
                EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.full_name_field);
                if (editText != null) {
                    i = R.id.full_name_field_layout;
                    TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.full_name_field_layout);
                    if (textInputLayout2 != null) {
                        i = R.id.calnolix_id_field;
                        EditText calnolixIdText = (EditText) ViewBindings.findChildViewById(rootView, R.id.calnolix_id_field);
                        if (calnolixIdText != null) {
                            i = R.id.calnolix_id_field_layout;
                            if ((TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.calnolix_id_field_layout) != null) {
                                i = R.id.network_spinner_dropdown;
                                AutoCompleteTextView autoCompleteTextView2 = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, R.id.network_spinner_dropdown);
                                if (autoCompleteTextView2 != null) {
                                    i = R.id.network_spinner_layout;
                                    TextInputLayout textInputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.network_spinner_layout);
                                    if (textInputLayout4 != null) {
                                        i = R.id.phone_field;
                                        EditText editText2 = (EditText) ViewBindings.findChildViewById(rootView, R.id.phone_field);
                                        if (editText2 != null) {
                                            i = R.id.phone_field_layout;
                                            TextInputLayout textInputLayout5 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.phone_field_layout);
                                            if (textInputLayout5 != null) {
                                                i = R.id.progress_bar;
                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                                                if (progressBar != null) {
                                                    i = R.id.role_spinner_dropdown;
                                                    AutoCompleteTextView autoCompleteTextView3 = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, R.id.role_spinner_dropdown);
                                                    if (autoCompleteTextView3 != null) {
                                                        i = R.id.role_spinner_layout;
                                                        TextInputLayout textInputLayout6 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.role_spinner_layout);
                                                        if (textInputLayout6 != null) {
                                                            i = R.id.send_button;
                                                            Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.send_button);
                                                            if (button != null) {
                                                                i = R.id.toolbar_layout;
                                                                View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
                                                                if (toolbarView != null) {
                                                                    ToolbarBinding.bind(toolbarView);
                                                                    // rootView must be a CoordinatorLayout, otherwise
                                                                    // this cast throws ClassCastException.
                                                                    return new EditUserDetailsBinding((CoordinatorLayout) rootView, autoCompleteTextView, textInputLayout, editText, textInputLayout2, calnolixIdText, autoCompleteTextView2, textInputLayout4, editText2, textInputLayout5, progressBar, autoCompleteTextView3, textInputLayout6, button);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}

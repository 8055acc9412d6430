/*
 * Shows a progress bar while ZalmeRioViewModel decides where the user goes, then routes to another
 * screen from each UiState it emits. The constructor builds a lazy view model from the three
 * providers, so onCreate and setupViews resolve the same model instance. onCreate sets ShowLoading
 * and then either requests a Firebase Messaging token, handed to TokenResultListener with the
 * model and this activity, or calls checkAuthentication when a token is already stored. setupViews
 * collects the model's uiState in the lifecycle scope, and StateObserver turns each state into
 * hiding the bar, showing a dialog or starting an activity.
 */
package com.calnolix.cornerstone.ui.login_aux;

import kotlin.ResultKt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelLazy;

import base.BaseLoginAuxActivity;
import base.DialogClickListener;
import base.ErrorDialogListener;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import listeners.TokenResultListener;
import app.model2.RegistrationRequestStatus;
import app.model2.WorkActivity;
import ui.ProgressBinding;
import app.util.DialogUtils;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calnolix.cornerstone.ui.login.LoginActivity;
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel.UiState;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity;
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity;
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusActivity;
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity;

public final class ZalmeRioActivity extends BaseLoginAuxActivity<ZalmeRioViewModel, ProgressBinding> {

    public static final int DEFAULT_CODE = 0;

    /**
     * Creates the view model on its first getValue() and then returns the same cached instance, so
     * the state set in onCreate and the flow collected in setupViews belong to one model.
     */
    public final ViewModelLazy viewModelDelegate;

    @Override
    public final ProgressBinding createViewBinding() {
        // The root is inflated without a parent and is cast to FrameLayout below, so the layout's
        // root view must be a FrameLayout or the cast fails.
        View inflate = getLayoutInflater().inflate(com.calnolix.cornerstone.R.layout.activity_login_aux, (ViewGroup) null, false);
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, com.calnolix.cornerstone.R.id.login_aux_progress_bar);
        // A missing progress bar fails at once with the full resource name in the message, in the
        // form package:id/entry, instead of a later null dereference.
        if (progressBar == null) {
            String resourceName = inflate.getResources().getResourceName(com.calnolix.cornerstone.R.id.login_aux_progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ProgressBinding((FrameLayout) inflate, progressBar);
    }

    @Override
    public final void setupViews() {

        // Receives each emitted state: create copies the value into a new observer, and invoke
        // runs that observer at once, so every emission is handled by its own instance holding
        // that state.
        @DebugMetadata(c = "com.calnolix.cornerstone.ui.login_aux.ZalmeRioActivity$setUpViewModelStateObservers$1", f = "ZalmeRioActivity.kt", l = {}, m = "invokeSuspend")
        final class StateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
            public Object state;

            public StateObserver(Continuation<? super StateObserver> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                StateObserver observer = new StateObserver((Continuation) completion);
                observer.state = value;
                return (Continuation<Unit>) (Continuation) observer;
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                return ((StateObserver) (Object) create((UiState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                // Rethrows if the resumed value is a failure result; the body has no suspension
                // point, so it runs straight through after this check.
                ResultKt.throwOnFailure(obj);
                UiState currentState = (UiState) state;
                ZalmeRioActivity activity = ZalmeRioActivity.this;
                activity.getClass();

                // Initial leaves the screen untouched. Other states are matched in order, by
                // equality for the singletons and by instanceof for states that carry data; a
                // state that matches no branch does nothing.
                if (!Intrinsics.areEqual(currentState, UiState.Initial.INSTANCE)) {
                    if (Intrinsics.areEqual(currentState, UiState.ShowNoRequest.INSTANCE)) {
                        ProgressBar progressBar = ((ProgressBinding) activity.getViewBinding()).progress;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "mViewBinding.zalmeRioProgressBar");
                        DialogUtils.hide(progressBar);
                        // This activity is not finished here, so it stays on the back stack
                        // beneath AlbeRexActivity.
                        Intent intent = new Intent(activity, AlbeRexActivity.class);
                        activity.startActivity(intent);
                    } else if (currentState instanceof UiState.ShowErrorAndLogout) {
                        ProgressBar progressBar2 = ((ProgressBinding) activity.getViewBinding()).progress;
                        Intrinsics.checkNotNullExpressionValue(progressBar2, "mViewBinding.zalmeRioProgressBar");
                        DialogUtils.hide(progressBar2);
                        UiState.ShowErrorAndLogout errorState = (UiState.ShowErrorAndLogout) currentState;
                        // The dialog text comes from the error's description for the API message;
                        // ErrorDialogListener receives the dialog's click.
                        String description = errorState.apiError.getDescription(activity, errorState.apiMessage);
                        DialogUtils.showMessageDialog(activity, description, new ErrorDialogListener(activity));
                    } else if (Intrinsics.areEqual(currentState, UiState.ShowLoading.INSTANCE)) {
                        ProgressBar progressBar3 = ((ProgressBinding) activity.getViewBinding()).progress;
                        Intrinsics.checkNotNullExpressionValue(progressBar3, "mViewBinding.zalmeRioProgressBar");
                        // This is the only branch that makes the bar visible. The request status,
                        // home, API failure, work activity and registration request branches leave
                        // its visibility as it is.
                        progressBar3.setVisibility(View.VISIBLE);
                    } else if (Intrinsics.areEqual(currentState, UiState.GoToLogin.INSTANCE)) {
                        ProgressBar progressBar4 = ((ProgressBinding) activity.getViewBinding()).progress;
                        Intrinsics.checkNotNullExpressionValue(progressBar4, "mViewBinding.zalmeRioProgressBar");
                        DialogUtils.hide(progressBar4);
                        activity.showSessionExpired();
                    } else if (currentState instanceof UiState.GoToRegistrationRequestStatus) {
                        RegistrationRequestStatus regRequestStatus = ((UiState.GoToRegistrationRequestStatus) currentState).registrationRequestStatus;
                        Intent intent2 = new Intent(activity, RegistrationRequestStatusActivity.class);
                        Bundle bundle = new Bundle();
                        // The status object travels as a Serializable extra under the key
                        // RegistrationRequestStatus; finish() then removes this screen so Back
                        // does not return to it.
                        bundle.putSerializable("RegistrationRequestStatus", regRequestStatus);
                        intent2.putExtras(bundle);
                        activity.startActivity(intent2);
                        activity.finish();
                    } else if (Intrinsics.areEqual(currentState, UiState.ShowHome.INSTANCE)) {
                        // Home opens RegistrationRequestActivity without finishing this activity
                        // or hiding the bar.
                        activity.startActivity(new Intent(activity, RegistrationRequestActivity.class));
                    } else if (Intrinsics.areEqual(currentState, UiState.ShowSignIn.INSTANCE)) {
                        ProgressBar progressBar5 = ((ProgressBinding) activity.getViewBinding()).progress;
                        Intrinsics.checkNotNullExpressionValue(progressBar5, "mViewBinding.zalmeRioProgressBar");
                        DialogUtils.hide(progressBar5);
                        String message = activity.getString(com.calnolix.cornerstone.R.string.user_suspended);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.user_suspended)");
                        // The user_suspended text is shown in a dialog whose clicks go to
                        // DialogClickListener with mode 0.
                        DialogUtils.showMessageDialog(activity, message, new DialogClickListener(activity, 0));
                    } else if (Intrinsics.areEqual(currentState, UiState.ApiFailure.INSTANCE)) {
                        // Goes straight to login with no dialog and no change to the bar;
                        // openLoginScreen clears the task.
                        activity.openLoginScreen();
                    } else if (currentState instanceof UiState.GoToWorkActivity) {
                        WorkActivity workActivity = ((UiState.GoToWorkActivity) currentState).workActivity;
                        Intent intent3 = new Intent(activity, WorkInProgressActivity.class);
                        Bundle bundle2 = new Bundle();
                        // NEW_TASK together with CLEAR_TASK clears the existing task, so this
                        // activity is removed without calling finish().
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        bundle2.putSerializable("WorkActivity", workActivity);
                        intent3.putExtras(bundle2);
                        activity.startActivity(intent3);
                    } else if (currentState instanceof UiState.ShowRegistrationRequest) {
                        Intent loginIntent = new Intent(activity, PhoneVerificationActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(loginIntent);
                    }
                }
                return Unit.INSTANCE;
            }
        }

        // Subscribes StateObserver to the model's uiState in the lifecycle scope, which also
        // resolves the lazy view model if onCreate has not already done so.
        DialogUtils.collectFlow(LifecycleOwnerKt.getLifecycleScope(this), ((ZalmeRioViewModel) viewModelDelegate.getValue()).uiState, new StateObserver(null));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalmeRioViewModel model = (ZalmeRioViewModel) viewModelDelegate.getValue();
        // ShowLoading is set before the token request or authentication check, so the bar is
        // visible while either one runs.
        model.uiState.setValue(UiState.ShowLoading.INSTANCE);
        // A null FIREBASE_TOKEN preference means no token has been stored yet, while any stored
        // value, even an empty one, skips the request.
        if (model.preferencesManager.sharedPreferences.getString("FIREBASE_TOKEN", null) == null) {
            // No stored token yet, so one is requested from Firebase Messaging first.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenResultListener(model, this));
        } else {
            // With a token already stored, the authentication check starts at once and reports
            // through the model's state.
            model.checkAuthentication(this);
        }
    }

    /**
     * The providers only keep a reference to this activity; the store, factory and extras are read
     * when viewModelDelegate.getValue() first runs in onCreate or setupViews, not during
     * construction.
     */
    public ZalmeRioActivity() {
        DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);
        this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ZalmeRioViewModel.class), new ViewModelStoreProvider(this), factoryProvider, new CreationExtrasProvider(this));
    }

    /**
     * Opens LoginActivity as a new task and clears the current one, so Back cannot return to this
     * screen.
     */
    public final void openLoginScreen() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}

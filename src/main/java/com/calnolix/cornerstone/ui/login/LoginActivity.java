/*
 * Runs the login screen. It builds a checked view binding from the inflated layout and obtains a
 * LoginViewModel through a lazy lookup backed by the activity's store, factory and creation
 * extras. It then renders each value of the view model's uiState. The observer turns
 * LoginSucceeded into a fresh task for ZalmeRioActivity and turns error events into message
 * dialogs, while onCreate also wires both buttons and fills the version label.
 */
package com.calnolix.cornerstone.ui.login;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import bindings.ActivityLoginBinding;
import callbacks.DispatchingCallback;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import app.ui.input.ClearClickHandler;
import app.login.AtlasInformationFetcher;
import login.BaseActivity;
import app.lock.operation.ClickHandler;
import kotlin.Unit;
import app.util.DialogUtils;
import app.util.PackageUtils;
import androidx.viewbinding.ViewBindings;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioActivity;

import java.util.Arrays;

/**
 * Login screen. It either goes straight on to ZalmeRioActivity when an authorization is already
 * running, or prepares the browser and starts the atlas fetch.
 */
public final class LoginActivity extends BaseActivity<LoginViewModel, ActivityLoginBinding> {
    // Read by the state observer only to make sure this class is initialized
    public static final int CLASS_INIT_MARKER;
    /**
     * Resolves LoginViewModel on the first getValue call and caches it. Because the instance comes
     * from the activity's ViewModelStore, the same view model is returned after a configuration
     * change recreates the activity.
     */
    public final ViewModelLazy viewModelLazy;
    /**
     * Registered in the constructor, which meets the framework rule that result launchers be
     * registered before the activity reaches the started state.
     */
    public ActivityResultLauncher activityResultLauncher;

    static {
        CLASS_INIT_MARKER = 0;
    }

    public LoginActivity() {
        DefaultFactoryLookup factoryProducer = new DefaultFactoryLookup(this);
        // Arguments follow ViewModelLazy's order: the model class, then the store, factory and
        // creation-extras suppliers. Swapping two suppliers would only fail when the lazy value is
        // first read.
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginViewModel.class), new ViewModelStoreLookup(this), factoryProducer, new ViewModelOwnerLookup(this));
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        activityResultLauncher = registerForActivityResult(contract, new DispatchingCallback(3, this));
    }

    @Override
    public final ActivityLoginBinding createViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // missingId always names the view about to be looked up, so when a lookup fails the
        // exception below reports that view. For example, if login_button is absent, missingId
        // already holds login_button when control falls through to the throw.
        int missingId = R.id.calnolix_logo;
        // The logo, subtitle, title, login_info and top_container are only checked for presence.
        // The binding keeps just the version label, both buttons and the progress bar.
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.calnolix_logo) != null) {
            missingId = R.id.calnolix_subtitle;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.calnolix_subtitle) != null) {
                missingId = R.id.calnolix_title;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.calnolix_title) != null) {
                    missingId = R.id.login_app_version;
                    TextView appVersionView = (TextView) ViewBindings.findChildViewById(view, R.id.login_app_version);
                    if (appVersionView != null) {
                        missingId = R.id.login_button;
                        Button loginButton = (Button) ViewBindings.findChildViewById(view, R.id.login_button);
                        if (loginButton != null) {
                            missingId = R.id.login_info;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.login_info) != null) {
                                missingId = R.id.login_progress_bar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view,
                                        R.id.login_progress_bar);
                                if (progressBar != null) {
                                    missingId = R.id.register_button;
                                    Button registerButton = (Button) ViewBindings.findChildViewById(view,
                                            R.id.register_button);
                                    if (registerButton != null) {
                                        missingId = R.id.top_container;
                                        if ((ConstraintLayout) ViewBindings.findChildViewById(view,
                                                R.id.top_container) != null) {
                                            // The root view is cast to RelativeLayout, so a layout
                                            // whose root is another type throws ClassCastException
                                            // here even when every child is present.
                                            return new ActivityLoginBinding((RelativeLayout) view, appVersionView, loginButton, progressBar, registerButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        // Coroutine body run for each value collected from uiState. create makes a fresh copy that
        // holds the event in source, and invoke runs that copy, so no event state is shared
        // between deliveries.
        @DebugMetadata(c = "com.calnolix.cornerstone.ui.login.LoginActivity$setUpViewModelStateObservers$1", f = "LoginActivity.kt", l = {}, m = "invokeSuspend")
        final class ViewModelStateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
            public Object source;

            public ViewModelStateObserver(Continuation<? super ViewModelStateObserver> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                ViewModelStateObserver viewModelStateObserver = new ViewModelStateObserver((Continuation) continuation);
                viewModelStateObserver.source = obj;
                return (Continuation<Unit>) (Continuation) viewModelStateObserver;
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                ViewModelStateObserver viewModelStateObserver = (ViewModelStateObserver) (Object) create((LoginViewModel.UiEvent) obj, (Continuation) obj2);
                return viewModelStateObserver.invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                // Rethrows if the coroutine was resumed with a failure instead of a value, before
                // the event is read.
                ResultKt.throwOnFailure(obj);
                LoginViewModel.UiEvent uiEvent = (LoginViewModel.UiEvent) this.source;
                LoginActivity loginActivity = LoginActivity.this;
                loginActivity.getClass();
                // Singleton events are matched with areEqual against INSTANCE, which for these
                // classes means identity. ShowAtlasNotFoundError is matched with instanceof
                // because its instances carry a message and are created anew.
                if (Intrinsics.areEqual(uiEvent, LoginViewModel.UiEvent.LoginSucceeded.INSTANCE)) {
                    ProgressBar progressBar = ((ActivityLoginBinding) loginActivity.getViewBinding()).loginProgressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "mViewBinding.loginProgressBar");
                    DialogUtils.hide(progressBar);
                    Intent intent = new Intent(loginActivity, ZalmeRioActivity.class);
                    // NEW_TASK combined with CLEAR_TASK drops the current task, login screen
                    // included, so back navigation from ZalmeRioActivity cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    loginActivity.startActivity(intent);
                } else if (Intrinsics.areEqual(uiEvent, LoginViewModel.UiEvent.ShowUnknownError.INSTANCE)) {
                    ProgressBar progressBar = ((ActivityLoginBinding) loginActivity.getViewBinding()).loginProgressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "mViewBinding.loginProgressBar");
                    DialogUtils.hide(progressBar);
                    String string = loginActivity.getString(R.string.browser_unknown_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.browser_unknown_error)");
                    DialogUtils.showMessageDialog(loginActivity, string, null);
                } else if (uiEvent instanceof LoginViewModel.UiEvent.ShowAtlasNotFoundError) {
                    ProgressBar progressBar = ((ActivityLoginBinding) loginActivity.getViewBinding()).loginProgressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "mViewBinding.loginProgressBar");
                    DialogUtils.hide(progressBar);
                    String messageFormat = loginActivity.getString(R.string.atlas_not_found_error);
                    Intrinsics.checkNotNullExpressionValue(messageFormat, "getString(R.string.atlas_not_found_error)");
                    // The server message is substituted into the format resource. If the resource
                    // uses %s, a null apiMessage appears as the text null.
                    String message = String.format(messageFormat, Arrays.copyOf(new Object[]{((LoginViewModel.UiEvent.ShowAtlasNotFoundError) uiEvent).apiMessage}, 1));
                    Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                    DialogUtils.showMessageDialog(loginActivity, message, null);
                } else if (Intrinsics.areEqual(uiEvent, LoginViewModel.UiEvent.ShowLoading.INSTANCE)) {
                    View progressBar = ((ActivityLoginBinding) loginActivity.getViewBinding()).loginProgressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "mViewBinding.loginProgressBar");
                    // Loading is shown by setting VISIBLE directly, while every hiding branch goes
                    // through DialogUtils.hide.
                    progressBar.setVisibility(View.VISIBLE);
                } else if (Intrinsics.areEqual(uiEvent, LoginViewModel.UiEvent.HideLoading.INSTANCE)) {
                    ProgressBar progressBar = ((ActivityLoginBinding) loginActivity.getViewBinding()).loginProgressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "mViewBinding.loginProgressBar");
                    DialogUtils.hide(progressBar);
                } else {
                    // Idle, and any event type not listed above, changes nothing; the comparison's
                    // result is discarded.
                    Intrinsics.areEqual(uiEvent, LoginViewModel.UiEvent.Idle.INSTANCE);
                }
                return Unit.INSTANCE;
            }
        }
        // Passes the lifecycle scope, the lazily created view model's uiState and a template
        // observer to DialogUtils.collectFlow. A StateFlow gives each new collector its current
        // value first. An event set before collection starts, such as LoginSucceeded from
        // onCreate, therefore still reaches the observer as long as it is still current.
        DialogUtils.collectFlow(LifecycleOwnerKt.getLifecycleScope(this), ((LoginViewModel) this.viewModelLazy.getValue()).uiState, new ViewModelStateObserver(null));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The first read creates the view model, or returns the one retained from an earlier
        // instance of this activity.
        LoginViewModel loginViewModel = (LoginViewModel) this.viewModelLazy.getValue();
        loginViewModel.getClass();
        // When an authorization is already running, setting LoginSucceeded lets the state observer
        // navigate on; otherwise the browser is prepared before the fetch is launched. onCreate
        // runs again after each recreation while the view model is retained, so each recreation
        // that finds no authorization running starts another fetch.
        if (loginViewModel.authManager.isAuthorizing()) {
            loginViewModel.uiState.setValue(LoginViewModel.UiEvent.LoginSucceeded.INSTANCE);
        } else {
            loginViewModel.authManager.prepareBrowser(this);
            // The fetch runs in the view model's scope, so it outlives a recreated activity and is
            // cancelled only when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(loginViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new AtlasInformationFetcher(loginViewModel).invoke(continuation));
        }
        ((ActivityLoginBinding) getViewBinding()).loginButton.setOnClickListener(new ClickHandler(1, this));
        ((ActivityLoginBinding) getViewBinding()).registerButton.setOnClickListener(new ClearClickHandler(4, this));
        TextView textView = ((ActivityLoginBinding) getViewBinding()).loginAppVersion;
        String string = getString(R.string.login_version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.login_version)");
        Object[] formatArgs = new Object[1];
        String appVersionName;
        // A missing package yields an empty version. A null versionName is not caught here:
        // checkNotNullExpressionValue throws a different exception from the one caught below.
        try {
            appVersionName = PackageUtils.getPackageInfo2(this).versionName;
            Intrinsics.checkNotNullExpressionValue(appVersionName, "context.getPackageInfo().versionName");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersionName = "";
        }
        formatArgs[0] = appVersionName;
        // With a format such as v%s and version 1.2 this gives v1.2; with the empty fallback it
        // gives just v.
        String format = String.format(string, Arrays.copyOf(formatArgs, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        textView.setText(format);
    }

    /**
     * Enables or disables both buttons together, so they always share one state.
     */
    public final void setButtonsEnabled(boolean enabled) {
        ((ActivityLoginBinding) getViewBinding()).loginButton.setEnabled(enabled);
        ((ActivityLoginBinding) getViewBinding()).registerButton.setEnabled(enabled);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so buttons switched off with
        // setButtonsEnabled(false) are usable again when the screen comes back.
        setButtonsEnabled(true);
    }
}

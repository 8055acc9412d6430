package auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.login.LoginActivity;

import app.auth.AuthResult;
import app.result.Outcome;
import callbacks.AuthCallback;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.NoClientAuthentication;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.browser.AnyBrowserMatcher;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserSelector;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Drives the authorization flow: builds the authorization request, opens the browser
 * and exchanges the returned authorization code for tokens.
 */
public final class AuthManager implements AuthFlowController {

    public final SessionStore storage;

    public final AppConfig appConfig;

    public Context context;


    public final ExecutorService executor;

    public final AtomicReference<String> clientId;
    public final AtomicReference<AuthorizationRequest> authRequestRef;
    public final AtomicReference<CustomTabsIntent> endSessionRef;
    public CountDownLatch latch;
    public SessionStore sessionStore;

    public AppAuthConfiguration authServiceConfig;
    public AuthorizationService authService;

    public AuthManager(Context context) {
        this.context = context;
        // A single worker thread runs the tasks queued by attachActivity, prepareAuthRequest and
        // prepareBrowser one at a time, in the order they were submitted.
        this.executor = Executors.newSingleThreadExecutor();
        this.storage = SessionStore.Companion.getInstance(this.context);
        // reuse the shared config while it is still referenced, otherwise create and share a new one
        AppConfig config = AppConfig.instanceRef.get();
        if (config == null) {
            config = new AppConfig(this.context);
            AppConfig.instanceRef = new WeakReference<>(config);
        }
        this.appConfig = config;
        this.clientId = new AtomicReference<String>();
        this.authRequestRef = new AtomicReference<AuthorizationRequest>();
        this.endSessionRef = new AtomicReference<CustomTabsIntent>();
        this.latch = new CountDownLatch(1);
        this.sessionStore = SessionStore.Companion.getInstance(this.context);
        // appConfig.httpsOnly is read once here, so changing it later has no effect on this
        // instance's connection factory.
        this.authServiceConfig = new AppAuthConfiguration.Builder()
                .setBrowserMatcher(AnyBrowserMatcher.INSTANCE)
                .setConnectionBuilder(appConfig.httpsOnly ? new HttpsOnlyConnectionFactory() : new LenientHttpConnectionFactory())
                .setSkipIssuerHttpsCheck(Boolean.FALSE)
                .build();
        this.authService = new AuthorizationService(this.context, this.authServiceConfig);
    }

    /*
     * Submits an AuthIntentLauncher for the given activity to the executor.
     */
    @Override
    public void attachActivity(Activity activity) {
        this.executor.submit(new AuthIntentLauncher(this, (LoginActivity) activity));
    }


    /**
     * Builds the authorization request from the stored configuration and the app config,
     * then schedules a {@link BrowserWarmupTask} on the executor.
     */
    public void prepareAuthRequest() {
        // Throws NullPointerException when the session store holds no service configuration, so
        // one must be stored before a request is built.
        AuthorizationServiceConfiguration authorizationServiceConfiguration =
                this.storage.getCurrent().getAuthorizationServiceConfiguration();

        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                Objects.requireNonNull(authorizationServiceConfiguration),
                this.clientId.get(),
                ResponseTypeValues.CODE,
                Objects.requireNonNull(AuthManager.this.appConfig.redirectUri));

        String configScope = Objects.requireNonNull(this.appConfig.scope);
        // An empty scope stores null rather than an empty joined value.
        if (TextUtils.isEmpty(configScope)) {
            builder.setScope(null);
        } else {
            // The regex " +" splits on runs of spaces, so "openid  profile" gives ["openid",
            // "profile"]; a leading space yields a leading empty entry.
            String[] scopeArray = !Objects.requireNonNull(configScope).split(" +").equals(null) ?
                    !configScope.split(" +").equals(null) ? configScope.split(" +") : new String[0] : new String[0];
            // fall back to an empty array when there is no split result
            scopeArray = !Arrays.equals(scopeArray, null) ? scopeArray : new String[0];
            // join the scopes into a single value
            builder.setScopes(Arrays.asList(scopeArray));
        }

        // The preference is read under the store's lock. An absent key counts as true, so login is
        // forced until the flag is stored as false.
        storage.lock.lock();
        boolean promptValueDefined;
        try {
            promptValueDefined = storage.prefs.getBoolean(storage.forceLoginKey, true);
        } finally {
            storage.lock.unlock();
        }
        if (promptValueDefined) {
            builder.setPrompt("login");
        }

        authRequestRef.set(builder.build());

        // A counted-down CountDownLatch cannot be reset, so each request gets a fresh one of count
        // 1 before the warm-up task is queued.
        this.latch = new CountDownLatch(1);
        this.executor.execute(new BrowserWarmupTask(this));
    }

    /**
     * @return a flow that emits the access and id tokens once, refreshed first when they expire
     * within a minute or a refresh was asked for
     */
    @Override
    public Flow<AuthResult> getConfiguration() {
        return FlowKt.callbackFlow((scope, continuation) ->
                EmitFreshTokensCoroutineKt.emitFreshTokens(this, scope, continuation));
    }

    /**
     * Checks the current state held by the session store.
     *
     * @return true when the state holds no authorization error and holds an access or id token
     */
    @Override
    public boolean isAuthorizing() {
        AuthState state = this.storage.getCurrent();
        return state.getAuthorizationException() == null && (state.getAccessToken() != null || state.getIdToken() != null);
    }

    /**
     * Submits a background task for the given activity to the executor.
     *
     * @param activity the activity passed to the task
     */
    @Override
    public void prepareBrowser(Activity activity) {
        // Runs on the single executor thread, after any task submitted earlier.
        this.executor.submit(() -> {
            // The service configuration comes from the app config the first time; the client id
            // is set before the request is built.
            if (this.storage.getCurrent().getAuthorizationServiceConfiguration() == null) {
                this.storage.save(new AuthState(new AuthorizationServiceConfiguration(
                        appConfig.authEndpoint, appConfig.tokenEndpoint)));
            }
            this.clientId.set(appConfig.clientId);
            prepareAuthRequest();
        });
    }


    /**
     * @return a flow that signs out locally (a new state keeping the configuration) and emits
     * {@link Outcome.Idle}
     */
    @Override
    public Flow<Outcome> getSessionState() {
        return FlowKt.flow((collector, continuation) ->
                SignOutCoroutineKt.signOut(this, collector, false, continuation));
    }


    /**
     * Marks the tokens of the current state as needing a refresh.
     */
    @Override
    public void cancel() {
        // Only sets a flag on the stored state; tasks already queued on the executor still run.
        this.storage.getCurrent().setNeedsTokenRefresh(true);
    }

    /**
     * Resets the session store.
     */
    @Override
    public void reset() {
        this.storage.reset(false);
    }

    /**
     * Reads the authorization result from the activity's intent, stores it and,
     * when an authorization code is present, exchanges it for tokens.
     *
     * @param activity an activity that was started with the authorization result
     * @param callback listener that receives the token exchange result
     */
    @Override
    public void launchAuth(Activity activity, AuthCallback callback) {
        // read the authorization response from the intent
        Intent authIntent = activity.getIntent();
        // A missing extra leaves the response or the error null. Malformed JSON in either extra
        // becomes an IllegalArgumentException.
        Objects.requireNonNull(authIntent, "dataIntent must not be null");
        AuthorizationResponse authResponse;
        if (!authIntent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
            authResponse = null;
        } else {
            try {
                authResponse = AuthorizationResponse.jsonDeserialize(
                        new JSONObject(authIntent.getStringExtra("net.openid.appauth.AuthorizationResponse")));
            } catch (JSONException e) {
                throw new IllegalArgumentException("Intent contains malformed auth response", e);
            }
        }
        Intent exceptionIntent = activity.getIntent();
        AuthorizationException ex;
        if (!exceptionIntent.hasExtra("net.openid.appauth.AuthorizationException")) {
            ex = null;
        } else {
            try {
                String exceptionJson = exceptionIntent.getStringExtra("net.openid.appauth.AuthorizationException");
                ex = AuthorizationException.fromJson(new JSONObject(exceptionJson));
            } catch (JSONException e) {
                throw new IllegalArgumentException("Intent contains malformed exception data", e);
            }
        }
        // The result is stored whenever a response or an error came back, including error-only
        // results.
        if (authResponse != null || ex != null) {
            sessionStore.updateAfterAuthorization(authResponse, ex);
        }
        // The token exchange runs only when a code was returned; otherwise the method ends after
        // storing.
        if ((authResponse != null ? authResponse.authorizationCode : null) != null) {
            sessionStore.updateAfterAuthorization(authResponse, ex);
            // The exchange request carries the original request's client id, redirect URI, code
            // verifier and nonce.
            TokenRequest tokenRequest = authResponse.createTokenExchangeRequest();

            TokenExchangeCallback callbackInstance = new TokenExchangeCallback(AuthManager.this,
                    callback, activity);

            // Asynchronous: the result reaches the callback later, not before this method returns.
            this.authService.performTokenRequest(tokenRequest,
                    NoClientAuthentication.INSTANCE, callbackInstance);
        }
    }

    /**
     * Opens the registration page in the selected browser.
     *
     * @param activity the activity that starts the browser intent
     */
    @Override
    public void bindLoginActivity(Activity activity) {
        try {
            String authUriAsString = String.valueOf(Objects.requireNonNull(appConfig.authEndpoint));
            // AtomicReference.toString returns String.valueOf of the held value, so this is the
            // stored client id, or the text "null" when none is set.
            String clientIdAsString = String.valueOf(clientId);
            // Requires prepareAuthRequest to have run; otherwise get() is null and the
            // NullPointerException is rethrown below.
            String codeChallenge = authRequestRef.get().codeVerifierChallenge;
            String state = authRequestRef.get().state;
            String redirectUri = Objects.requireNonNull(AuthManager.this.appConfig.redirectUri).toString();
            // Parameters are joined into the query as they stand; the challenge method is always
            // S256 and prompt is always login.
            java.lang.String jwtAuthenticationUrl =
                    authUriAsString + "?" + "response_type=code&" +
                            "scope=openid&" + "client_id" + "=" + clientIdAsString + "&" +
                            "code_challenge_method=S256&" + "code_challenge=" + codeChallenge + "&" +
                            "state=" + state + "&" + "redirect_uri" + "=" +
                            redirectUri + "&" + "lckRegister=true&prompt=login";
            Uri requestUri = Uri.parse(jwtAuthenticationUrl);
            CustomTabsIntent.Builder intentBuilder = this.authService.createCustomTabsIntentBuilder(requestUri);
            // opaque toolbar color
            intentBuilder.setToolbarColor(ContextCompat.getColor(this.context, R.color.colorPrimary) | 0xff000000);
            this.endSessionRef.set(intentBuilder.build());
            Intent intent;
            BrowserDescriptor browser = BrowserSelector.select(this.context, authServiceConfig.getBrowserMatcher());
            // BrowserNotFoundException is checked; the catch below rethrows it undeclared.
            if (browser == null) throw new BrowserNotFoundException();
            // Both the custom tab intent and the plain VIEW intent are pinned to the selected
            // browser's package and given the same URI.
            if (browser.useCustomTab) {
                intent = endSessionRef.get().intent;
            } else {
                intent = new Intent("android.intent.action.VIEW");
            }
            intent.setPackage(browser.packageName);
            intent.setData(requestUri);
            Timber.d("Using %s as browser for logout, custom tab = %s",
                    intent.getPackage(), String.valueOf(browser.useCustomTab));
            // 0 is the Custom Tabs value that hides the page title.
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);
            activity.startActivity(intent);
        } catch (Throwable thrown) {
            // Rethrows the caught throwable unchanged, checked ones included. The throw keyword
            // only lets the compiler see that this path ends; sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so it never throws ClassCastException and the original
        // throwable propagates.
        throw (T) thrown;
    }

}

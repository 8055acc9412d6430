package auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.login.LoginActivity;
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;

import org.json.JSONException;
import org.json.JSONObject;

import x5.q_2;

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
    public final AtomicReference<lf.d_2> authRequestRef;
    public final AtomicReference<n.d_2> endSessionRef;
    public CountDownLatch latch;
    public SessionStore sessionStore;

    public lf.b_2 authServiceConfig;
    public net.openid.appauth.e_2 authService;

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
        this.authRequestRef = new AtomicReference<lf.d_2>();
        this.endSessionRef = new AtomicReference<n.d_2>();
        this.latch = new CountDownLatch(1);
        this.sessionStore = SessionStore.Companion.getInstance(this.context);
        // appConfig.httpsOnly is read once here, so changing it later has no effect on this
        // instance's connection factory.
        this.authServiceConfig = new lf.b_2(g7.b_2.f,
                appConfig.httpsOnly ? new HttpsOnlyConnectionFactory() : new LenientHttpConnectionFactory(),
                Boolean.FALSE);
        this.authService = new net.openid.appauth.e_2(this.context, this.authServiceConfig);
    }

    /*
     * Submits an AuthIntentLauncher for the given activity to the executor.
     */
    @Override
    public void attachActivity(LoginActivity activity) {
        this.executor.submit(new AuthIntentLauncher(this, activity));
    }


    /**
     * Builds the authorization request from the stored configuration and the app config,
     * then schedules a {@link BrowserWarmupTask} on the executor.
     */
    public void prepareAuthRequest() {
        // Throws NullPointerException when the session store holds no service configuration, so
        // one must be stored before a request is built.
        lf.e_2 authorizationServiceConfiguration = this.storage.getCurrent().c();

        lf.d_2.a_2 builder = new lf.d_2.a_2(
                Objects.requireNonNull(authorizationServiceConfiguration),
                this.clientId.get(),
                Objects.requireNonNull(AuthManager.this.appConfig.redirectUri));

        String configScope = Objects.requireNonNull(this.appConfig.scope);
        // An empty scope stores null rather than an empty joined value.
        if (TextUtils.isEmpty(configScope)) {
            builder.f = null;
        } else {
            // The regex " +" splits on runs of spaces, so "openid  profile" gives ["openid",
            // "profile"]; a leading space yields a leading empty entry.
            String[] scopeArray = !Objects.requireNonNull(configScope).split(" +").equals(null) ?
                    !configScope.split(" +").equals(null) ? configScope.split(" +") : new String[0] : new String[0];
            // fall back to an empty array when there is no split result
            scopeArray = !Arrays.equals(scopeArray, null) ? scopeArray : new String[0];
            // join the scopes into a single value
            builder.f = d.b_2.i(Arrays.asList(scopeArray));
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
            d.e_2.f("login", "prompt must be null or non-empty");
            builder.c = "login";
        }

        // builder.l is copied into an unmodifiable map, so later changes to the builder do not
        // reach the stored request.
        authRequestRef.set(
                new lf.d_2(
                        builder.a,
                        builder.b,
                        builder.d_4,
                        builder.e,
                        null,
                        null,
                        builder.c,
                        null,
                        builder.f,
                        builder.g,
                        builder.h,
                        builder.i,
                        builder.j,
                        builder.k,
                        null,
                        null,
                        null,
                        Collections.unmodifiableMap((new HashMap<String, String>(builder.l)))));

        // A counted-down CountDownLatch cannot be reset, so each request gets a fresh one of count
        // 1 before the warm-up task is queued.
        this.latch = new CountDownLatch(1);
        this.executor.execute(new BrowserWarmupTask(this));
    }

    /**
     * @return an {@code hf.b_2} built from an {@link EmitFreshTokensCoroutine}
     */
    @Override
    public hf.b_2 getConfiguration() {
        EmitFreshTokensCoroutine result = new EmitFreshTokensCoroutine(this, null);
        return new hf.b_2<>(result);
    }

    /**
     * Checks the current state held by the session store.
     *
     * @return true when the state has no {@code g} value and either {@code a()} or {@code d()} is set
     */
    @Override
    public boolean isAuthorizing() {
        net.openid.appauth.b_2 state = this.storage.getCurrent();
        return state.g == null && (state.a() != null || state.d() != null);
    }

    /**
     * Submits a background task for the given activity to the executor.
     *
     * @param activity the activity passed to the task
     */
    @Override
    public void prepareBrowser(Activity activity) {
        // Runs on the single executor thread, after any task submitted earlier.
        this.executor.submit(new q_2(this, 1, activity));
    }


    /**
     * @return an {@code hf.m_2} built from a {@link SignOutCoroutine}
     */
    @Override
    public hf.m_2 getSessionState() {
        SignOutCoroutine result = new SignOutCoroutine(this, false, null);
        return new hf.m_2<>(result);
    }


    /**
     * Sets the {@code j} flag on the current state held by the session store.
     */
    @Override
    public void cancel() {
        // Only sets a flag on the stored state; tasks already queued on the executor still run.
        this.storage.getCurrent().j = true;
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
    public void launchAuth(Activity activity, ZalmeRioViewModel.AuthCallback callback) {
        // read the authorization response from the intent
        Intent authIntent = activity.getIntent();
        // A missing extra leaves the response or the error null. Malformed JSON in either extra
        // becomes an IllegalArgumentException.
        d.e_2.g(authIntent, "dataIntent must not be null");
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
                d.e_2.f(exceptionJson, "jsonStr cannot be null or empty");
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
            Map<String, String> additionalParameters = Collections.emptyMap();
            d.e_2.g(additionalParameters, "additionalExchangeParameters cannot be null");
            if (authResponse.authorizationCode == null) {
                throw new IllegalStateException("authorizationCode not available for exchange request");
            }

            // build the code exchange request from the original authorization request
            lf.d_2 authRequest = authResponse.request;
            net.openid.appauth.h_2.a_2 tokenRequestBuilder =
                    new net.openid.appauth.h_2.a_2(authRequest.a, authRequest.b);
            d.e_2.f("authorization_code", "grantType cannot be null or empty");
            tokenRequestBuilder.d_4 = "authorization_code";
            Uri redirectUri = authRequest.h;
            if (redirectUri != null) {
                d.e_2.g(redirectUri.getScheme(), "redirectUri must have a scheme");
            }
            tokenRequestBuilder.e = redirectUri;
            String codeVerifier = authRequest.l;
            if (codeVerifier != null) {
                lf.j_2.a(codeVerifier);
            }
            tokenRequestBuilder.i = codeVerifier;
            String authorizationCode = authResponse.authorizationCode;
            d.e_2.h(authorizationCode, "authorization code must not be empty");
            tokenRequestBuilder.g = authorizationCode;
            tokenRequestBuilder.j = lf.a_2.b(additionalParameters, net.openid.appauth.h_2.k);
            String scope = authRequest.k;
            // An empty scope is sent as null, so no scope is put on the token request.
            tokenRequestBuilder.c = !TextUtils.isEmpty(scope) ? scope : null;
            net.openid.appauth.h_2 tokenRequest = tokenRequestBuilder.a();

            TokenExchangeCallback callbackInstance = new TokenExchangeCallback(AuthManager.this,
                    callback, activity);

            // Asynchronous: the result reaches the callback later, not before this method returns.
            this.authService.c(tokenRequest,
                    new lf.h_2(), callbackInstance);
        }
    }

    /**
     * Opens the registration page in the selected browser.
     *
     * @param activity the activity that starts the browser intent
     */
    @Override
    public void bindLoginActivity(LoginActivity activity) {
        try {
            String authUriAsString = String.valueOf(Objects.requireNonNull(appConfig.authEndpoint));
            // AtomicReference.toString returns String.valueOf of the held value, so this is the
            // stored client id, or the text "null" when none is set.
            String clientIdAsString = String.valueOf(clientId);
            // Requires prepareAuthRequest to have run; otherwise get() is null and the
            // NullPointerException is rethrown below.
            String codeChallenge = authRequestRef.get().m;
            String state = authRequestRef.get().j;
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
            n.d_2.a_2 intentBuilder = this.authService.b(requestUri);
            // opaque toolbar color
            intentBuilder.b.a = ad.d_2.d(this.context, R.color.colorPrimary) | 0xff000000;
            this.endSessionRef.set(intentBuilder.a());
            Intent intent;
            mf.a_2 browser = mf.c_2.a(this.context, authServiceConfig.a);
            // BrowserNotFoundException is checked; the catch below rethrows it undeclared.
            if (browser == null) throw new BrowserNotFoundException();
            // Both the custom tab intent and the plain VIEW intent are pinned to the selected
            // browser's package and given the same URI.
            if (browser.d) {
                intent = endSessionRef.get().a;
            } else {
                intent = new Intent("android.intent.action.VIEW");
            }
            intent.setPackage(browser.a);
            intent.setData(requestUri);
            of.a_2.a("Using %s as browser for logout, custom tab = %s",
                    intent.getPackage(), String.valueOf(browser.d));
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

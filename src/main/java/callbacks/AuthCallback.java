package callbacks;

/**
 * Told on the UI thread how the authorization code exchange ended.
 */
public interface AuthCallback {

    void onAuthenticated();

    void onLoginRequired();
}

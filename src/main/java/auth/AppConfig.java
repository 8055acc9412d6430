package auth;

import android.content.Context;
import android.net.Uri;

import com.calnolix.cornerstone.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The identity server settings, read from res/raw/auth_config.json: client id, redirect URI,
 * scope, the authorization and token endpoints, and whether connections must use https. The
 * settings cornerstone.auth.endpoint and cornerstone.token.endpoint replace the two endpoints.
 */
public final class AppConfig {

    /** The shared instance while something still references it. */
    public static WeakReference<AppConfig> instanceRef = new WeakReference<>(null);

    public final String clientId;
    public final Uri redirectUri;
    public final String scope;
    public final Uri authEndpoint;
    public final Uri tokenEndpoint;
    public final boolean httpsOnly;

    public AppConfig(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.auth_config)) {
            JSONObject json = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
            clientId = json.getString("client_id");
            redirectUri = Uri.parse(json.getString("redirect_uri"));
            scope = json.getString("authorization_scope");
            // A setting (system property) may point the endpoints at another identity server.
            authEndpoint = Uri.parse(System.getProperty("cornerstone.auth.endpoint", json.getString("authorization_endpoint_uri")));
            tokenEndpoint = Uri.parse(System.getProperty("cornerstone.token.endpoint", json.getString("token_endpoint_uri")));
            httpsOnly = json.getBoolean("https_required");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the auth configuration", e);
        }
    }
}

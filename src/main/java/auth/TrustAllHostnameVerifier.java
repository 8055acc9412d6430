package auth;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host name verifier that applies the platform's default host name verification.
 */
public final class TrustAllHostnameVerifier implements
        HostnameVerifier {
    public TrustAllHostnameVerifier() {}

    @Override
    public final boolean verify(String s, SSLSession sslSession) {
        // The default verifier is fetched on every call, so a later setDefaultHostnameVerifier
        // takes effect.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}

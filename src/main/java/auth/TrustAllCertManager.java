/*
 * Validates certificate chains by passing each check to the first X509 trust manager from the
 * platform's default trust manager factory, resolved once per instance. A rejected chain rethrows
 * the original CertificateException unchanged, though no checked exception is declared.
 */
package auth;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that validates certificate chains against the platform's default trust store.
 */
public final class TrustAllCertManager implements X509TrustManager {
    /**
     * Resolved at construction, so creating an instance throws IllegalStateException when no
     * platform trust manager exists.
     */
    private final X509TrustManager delegate = platformTrustManager();

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            delegate.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            delegate.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory load the platform's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509 manager wins; other manager types are skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No default trust manager available", e);
        }
        throw new IllegalStateException("No default X509TrustManager available");
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception escapes unwrapped.
        throw (T) thrown;
    }
}

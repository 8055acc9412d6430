package app.messaging;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

public final class ComponentRegistrarHelper implements x5.e_2 {
    /**
     * Returns the builder's whole contents, not just the appended part, and the builder keeps the
     * additions.
     */
    public static String appendWithSeparator(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static Map unmodifiableCopy(HashMap hashMap) {
        // Copies the map first, so later changes to the passed map don't show through the returned
        // view.
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static java.util.Iterator loadServices() {
        try {
            return Arrays.asList(new ef.w[]{new ff.b_2()}).iterator();
        } catch (Throwable th) {
            // Any failure while building the list surfaces as ServiceConfigurationError, with the
            // original kept as cause.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    @Override // x5.e_2
    public Object b(x5.z_2 container) {
        return FirebaseMessagingRegistrar.a(container);
    }
}

/*
 * Holds small static helpers next to a component factory. They build text with a separator,
 * snapshot a map, and iterate CoroutineExceptionHandler service providers. The factory's create()
 * delegates to the messaging registrar's first component.
 */
package app.messaging;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

public final class ComponentRegistrarHelper implements ComponentFactory<Object> {
    public static String appendWithSeparator(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        // Returns the whole builder contents, not just the appended part: a builder holding "a,"
        // plus "b" and ';' returns "a,b;".
        return sb.toString();
    }

    public static Map unmodifiableCopy(HashMap hashMap) {
        // Because the map is copied first, later changes to the passed map do not show in the
        // result.
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static java.util.Iterator loadServices() {
        try {
            return ServiceLoader.load(CoroutineExceptionHandler.class).iterator();
        } catch (Throwable th) {
            // A failure while loading is rewrapped as a ServiceConfigurationError that keeps the
            // original cause.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // The registrar's first component is FirebaseMessaging; its factory builds the instance.
        return new FirebaseMessagingRegistrar().getComponents().get(0).getFactory().create(container);
    }
}

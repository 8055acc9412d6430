/*
 * Wraps one delegate component's factory call in an Android trace section. The section opens
 * before creation and closes in finally, so it still ends when the factory throws.
 */
package tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * A component factory which runs another component's factory inside a trace section
 * named after that component.
 */
public final class TraceComponent implements ComponentFactory<Object> {

    public final String sectionName;
    public final Component<?> delegate;

    public TraceComponent(String sectionName, Component<?> delegate) {
        this.sectionName = sectionName;
        this.delegate = delegate;
    }

    @Override
    public Object create(ComponentContainer chain) {
        String sectionName = this.sectionName;
        Component<?> delegate = this.delegate;
        try {
            Trace.beginSection(sectionName);
            // The container is handed unchanged to the delegate's own factory, and its result is
            // returned as is.
            return delegate.getFactory().create(chain);
        } finally {
            Trace.endSection();
        }
    }
}

package tracing;

import android.os.Trace;

import x5.b_2;
import x5.e_2;
import x5.z_2;

/**
 * A component factory which runs another component's factory inside a trace section
 * named after that component.
 */
public final class TraceComponent implements e_2 {

    public final String sectionName;
    public final b_2<?> delegate;

    public TraceComponent(String sectionName, b_2<?> delegate) {
        this.sectionName = sectionName;
        this.delegate = delegate;
    }

    @Override
    public Object b(z_2 chain) {
        String sectionName = this.sectionName;
        b_2<?> delegate = this.delegate;
        try {
            Trace.beginSection(sectionName);
            return delegate.f.b(chain);
        } finally {
            Trace.endSection();
        }
    }
}

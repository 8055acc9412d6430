/*
 * Callable that wraps the source's value field, read at call time, in a new SessionValue on each
 * call.
 */
package app.keychain;

import java.util.concurrent.Callable;

public final class ProvideSessionCallable implements Callable {
    public final SessionSource source;

    public ProvideSessionCallable(SessionSource sessionSource) {
        this.source = sessionSource;
    }

    @Override
    public final Object call() {
        SessionSource sessionSource = this.source;
        return new SessionValue(sessionSource.value);
    }
}

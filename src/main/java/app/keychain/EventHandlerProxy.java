/*
 * Adapter that forwards each event it receives to a wrapped EventListener. It reports that
 * listener's identity hash, so the stub can answer identity queries for the same listener.
 */
package app.keychain;

import android.os.Bundle;

import measurement.EventListener;

public final class EventHandlerProxy extends EventHandlerProxyStub {
    public final EventListener delegate;

    public EventHandlerProxy(EventListener eventListener) {
        this.delegate = eventListener;
    }

    @Override
    public final void dispatchEvent(long j, Bundle bundle, String str, String str2) {
        this.delegate.onEvent(j, bundle, str, str2);
    }

    @Override
    public final int identityHash() {
        return System.identityHashCode(this.delegate);
    }
}
